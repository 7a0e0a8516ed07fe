/*
 * Catalogue of the photo documents the SDK can capture. Each constant fixes the request code
 * passed to startActivityForResult, the fileType that names its temp file, a category flag and,
 * for most constants, a sample image plus dialog title and description values. Lookups map a
 * request code or a fileType back to a constant and fall back to UNKNOW_TYPE. Several constants
 * share a fileType, so the request code is what tells them apart.
 */
package co.alrorex.comm.reconstruction.camera;

import co.alrorex.sdk.R;

import java.util.ArrayList;
import java.util.List;

public enum  DocumentDefine {
    /**
     * Fallback from both single lookups. Its flag of -1 makes isProfile and isEducation false, and
     * the three-argument constructor leaves its resource fields at 0.
     */
    UNKNOW_TYPE(99, "unknow_type", -1),

    //随身照
    HAND_HELD_ID(100, "id_handheld_proof", 0, R.drawable.alrorex_sdk_add_approvement, R.string.application_process_take_photo_myself_sh, R.string. application_process_take_photo_myself_sh_desc),
    //身份证正面
    FRONT_ID(101, "id_front_proof", 0, R.drawable.alrorex_sdk_sample_idcard_f, R.string. application_process_take_photo_idcard_positive, R.string. application_process_take_photo_idcard_desc),
    //身份证背面
    BACK_ID(102, "id_back_proof", 0, R.drawable.alrorex_sdk_sample_idcard_z, R.string. application_process_take_photo_idcard_reverse, R.string. application_process_take_photo_idcard_desc),

    //学生证封面
    STUDENT_BOOK_COVER(103, "student_book_cover_proof", 1),
    //学生证首页
    STUDENT_BOOK_PROFILE(104, "student_book_profile_proof", 1, R.drawable.alrorex_sdk_sample_student_f, R.string. application_process_take_photo_std_reverse, R.string. application_process_take_photo_std_desc),
    // 学生人脸
    STUDENT_PERSONAL_IDENTIFY(123, "face_recognition_proof", 1),

    //就业证明
    NS_EMPLOYMENT_PROOF(124, "employment_proof", 1, R.drawable.alrorex_sdk_sample_job_approve, R.string.ns_job_photo_title, R.string.ns_job_photo_detail),
    //就业证明
    NS_EMPLOYMENT_PROOF1(125, "employment_proof", 1, R.drawable.alrorex_sdk_sample_job_approve, R.string.ns_job_photo_title, R.string.ns_job_photo_detail),
    //就业证明
    NS_EMPLOYMENT_PROOF2(126, "employment_proof", 1, R.drawable.alrorex_sdk_sample_job_approve, R.string.ns_job_photo_title, R.string.ns_job_photo_detail),
    //就业证明
    NS_EMPLOYMENT_PROOF3(127, "employment_proof", 1, R.drawable.alrorex_sdk_sample_job_approve, R.string.ns_job_photo_title, R.string.ns_job_photo_detail),

    //录屏人脸
    FACE_CHECK_PROOF(150, "face_recognition_proof", 1, R.drawable.alrorex_sdk_sample_job_approve, R.string.ns_job_photo_title, R.string.ns_job_photo_detail),

    //在学信息
    EDUCATION_SYSTEM_INFO_PROOF(170, "education_system_info_proof", 1, R.drawable.alrorex_sdk_sample_job_approve,-999,-999),
    /**
     * Flag 2 marks this group and the ones below it, which matches neither isProfile nor
     * isEducation. Their title and description fields receive -999 instead of string resources.
     */
    CREDIT_CARD_BILL_PROOF1(171, "credit_card_bill_proof", 2, R.drawable.alrorex_sdk_sample_job_approve,-999,-999),
    CREDIT_CARD_BILL_PROOF2(172, "credit_card_bill_proof", 2, R.drawable.alrorex_sdk_sample_job_approve,-999,-999),
    CREDIT_CARD_BILL_PROOF3(173, "credit_card_bill_proof", 2, R.drawable.alrorex_sdk_sample_job_approve,-999,-999),
    // 还款凭证
    LOAN_REPAYMENT_CERTIFICATE_PROOF1(174, "loan_repayment_certificate_proof", 2, R.drawable.alrorex_sdk_sample_job_approve,-999,-999),
    LOAN_REPAYMENT_CERTIFICATE_PROOF2(175, "loan_repayment_certificate_proof", 2, R.drawable.alrorex_sdk_sample_job_approve,-999,-999),
    LOAN_REPAYMENT_CERTIFICATE_PROOF3(176, "loan_repayment_certificate_proof", 2, R.drawable.alrorex_sdk_sample_job_approve,-999,-999),

    // 借记卡流水
    BANK_BILL_PROOF1(181, "bank_card_transaction_flow_proof", 2, R.drawable.alrorex_sdk_sample_job_approve,-999,-999),
    /**
     * Twenty constants, codes 181 through 200, share one fileType. getDocumentDefine(String)
     * resolves that name only to BANK_BILL_PROOF1, while getDocumentDefines returns all twenty in
     * declaration order.
     */
    BANK_BILL_PROOF2(182, "bank_card_transaction_flow_proof", 2, R.drawable.alrorex_sdk_sample_job_approve,-999,-999),
    BANK_BILL_PROOF3(183, "bank_card_transaction_flow_proof", 2, R.drawable.alrorex_sdk_sample_job_approve,-999,-999),
    BANK_BILL_PROOF4(184, "bank_card_transaction_flow_proof", 2, R.drawable.alrorex_sdk_sample_job_approve,-999,-999),
    BANK_BILL_PROOF5(185, "bank_card_transaction_flow_proof", 2, R.drawable.alrorex_sdk_sample_job_approve,-999,-999),
    BANK_BILL_PROOF6(186, "bank_card_transaction_flow_proof", 2, R.drawable.alrorex_sdk_sample_job_approve,-999,-999),
    BANK_BILL_PROOF7(187, "bank_card_transaction_flow_proof", 2, R.drawable.alrorex_sdk_sample_job_approve,-999,-999),
    BANK_BILL_PROOF8(188, "bank_card_transaction_flow_proof", 2, R.drawable.alrorex_sdk_sample_job_approve,-999,-999),
    BANK_BILL_PROOF9(189, "bank_card_transaction_flow_proof", 2, R.drawable.alrorex_sdk_sample_job_approve,-999,-999),
    BANK_BILL_PROOF10(190, "bank_card_transaction_flow_proof", 2, R.drawable.alrorex_sdk_sample_job_approve,-999,-999),
    BANK_BILL_PROOF11(191, "bank_card_transaction_flow_proof", 2, R.drawable.alrorex_sdk_sample_job_approve,-999,-999),
    BANK_BILL_PROOF12(192, "bank_card_transaction_flow_proof", 2, R.drawable.alrorex_sdk_sample_job_approve,-999,-999),
    BANK_BILL_PROOF13(193, "bank_card_transaction_flow_proof", 2, R.drawable.alrorex_sdk_sample_job_approve,-999,-999),
    BANK_BILL_PROOF14(194, "bank_card_transaction_flow_proof", 2, R.drawable.alrorex_sdk_sample_job_approve,-999,-999),
    BANK_BILL_PROOF15(195, "bank_card_transaction_flow_proof", 2, R.drawable.alrorex_sdk_sample_job_approve,-999,-999),
    BANK_BILL_PROOF16(196, "bank_card_transaction_flow_proof", 2, R.drawable.alrorex_sdk_sample_job_approve,-999,-999),
    BANK_BILL_PROOF17(197, "bank_card_transaction_flow_proof", 2, R.drawable.alrorex_sdk_sample_job_approve,-999,-999),
    BANK_BILL_PROOF18(198, "bank_card_transaction_flow_proof", 2, R.drawable.alrorex_sdk_sample_job_approve,-999,-999),
    BANK_BILL_PROOF19(199, "bank_card_transaction_flow_proof", 2, R.drawable.alrorex_sdk_sample_job_approve,-999,-999),
    BANK_BILL_PROOF20(200, "bank_card_transaction_flow_proof", 2, R.drawable.alrorex_sdk_sample_job_approve,-999,-999)
    ;


    /**
     * Compared against classFlag by isProfile and isEducation.
     */
    private static int PROFILE = 0;
    private static int EDUCATION = 1;

    /**
     * Every constant has a distinct value, so getDocumentDefine(int) finds at most one match.
     */
    public int requestCode;
    /**
     * Not unique: employment_proof appears on four constants and face_recognition_proof on two.
     * Together with requestCode it forms the temp file name.
     */
    public String fileType;
    /**
     * Constants from CREDIT_CARD_BILL_PROOF1 onward use 2 and UNKNOW_TYPE uses -1, so neither
     * predicate holds for them.
     */
    public int classFlag; // 0 Profile信息的拍照 , 1 教育信息等的拍照

    /**
     * The three-argument constructor, used by UNKNOW_TYPE, STUDENT_BOOK_COVER and
     * STUDENT_PERSONAL_IDENTIFY, leaves this field at 0, and dialogTitle and dialogDesc too.
     */
    public int sampleResource; // 示例图
    public int dialogTitle;
    public int dialogDesc;

    DocumentDefine(int requestCode, String type, int classFlag) {
        this.requestCode = requestCode;
        this.fileType = type;
        this.classFlag = classFlag;
    }

    DocumentDefine(int requestCode, String type, int classFlag, int sampleResource, int dialogTitle, int dialogDesc) {
        this.requestCode = requestCode;
        this.fileType = type;
        this.classFlag = classFlag;
        this.sampleResource = sampleResource;
        this.dialogTitle = dialogTitle;
        this.dialogDesc = dialogDesc;
    }

    /**
     * 通过当前页面的requestCode获取页面类型FileTypeDefine
     *
     * @param requestCode
     * @return
     */
    public static DocumentDefine getDocumentDefine(int requestCode) {
        // Linear scan in declaration order; an unmatched code such as 105 returns UNKNOW_TYPE,
        // never null.
        DocumentDefine documentDefine = UNKNOW_TYPE;
        for (DocumentDefine value : DocumentDefine.values()) {
            if (value.requestCode == requestCode) {
                documentDefine = value;
                break;
            }
        }

        return documentDefine;
    }

    /**
     * 通过页面类型获取定义属性
     *
     * @param fileType
     * @return
     */
    public static DocumentDefine getDocumentDefine(String fileType) {
        // The first constant in declaration order wins: "employment_proof" gives
        // NS_EMPLOYMENT_PROOF and "face_recognition_proof" gives STUDENT_PERSONAL_IDENTIFY. equals
        // is called on the constant's field, so a null argument yields UNKNOW_TYPE.
        DocumentDefine documentDefine = UNKNOW_TYPE;
        for (DocumentDefine documentDefine1 : DocumentDefine.values()) {
            if (documentDefine1.fileType.equals(fileType)) {
                documentDefine = documentDefine1;
                break;
            }
        }

        return documentDefine;
    }

    /**
     * Returns every constant with this fileType in declaration order, or an empty list. This
     * method calls equals on the argument, so fileType must not be null.
     */
    public static List<DocumentDefine> getDocumentDefines(String fileType) {
        List<DocumentDefine> list = new ArrayList<DocumentDefine>();
        for (DocumentDefine documentDefine1 : DocumentDefine.values()) {
            if (fileType.equals(documentDefine1.fileType))
                list.add(documentDefine1);
        }
        return list;
    }

    public boolean isProfile() { //非教育证明类
        // Flag 0 covers HAND_HELD_ID, FRONT_ID and BACK_ID.
        return this.classFlag == this.PROFILE;
    }

    public boolean isEducation() { //教育证明
        // True for STUDENT_BOOK_COVER through EDUCATION_SYSTEM_INFO_PROOF, which includes the
        // employment and face proofs.
        return this.classFlag == this.EDUCATION;
    }

}
