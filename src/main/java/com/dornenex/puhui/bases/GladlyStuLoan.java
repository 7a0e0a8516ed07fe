/*
 * Holds one student-credit loan application as plain String properties. It covers product and
 * order numbers, loan terms, image references, personal and schooling details, school and family
 * addresses, colleague and parent contacts, employment details, and third-party verification
 * states. Each setter stores its argument in its own field and each getter returns that field,
 * with no logic across fields, so callers may fill fields in any order and read back exactly what
 * they wrote. Several groups hold overlapping information side by side without syncing, so code
 * must read the group its producer filled. Instances can be written with standard Java
 * serialization.
 */
package com.dornenex.puhui.bases;

import java.io.Serializable;

/**
 * 欣然借款 学分贷 信息实体类
 */
public class GladlyStuLoan implements Serializable {
	/**
	 * Every field is a String that starts as null (educationCity as "", the code that
	 * LocalDataUtil.getOrganizationName looks up while no address is entered) and is kept
	 * exactly as the caller passes it. No
	 * setter parses, trims or checks a value, so age, income, borrowLimit, applyMonthlyrepay and
	 * the dates keep whatever format the producer chose, and an empty string stays distinct from
	 * null. No field is transient, so serialization writes all of them, including the ID number,
	 * names and phone numbers. No serialVersionUID is declared, so the runtime derives one from
	 * the class shape. Adding, removing or renaming a field therefore makes earlier serialized
	 * instances fail to deserialize. Because equals and hashCode are not overridden, two instances
	 * holding the same values are still unequal.
	 */
	private String productNo;
	private String orderNo;
	private String borrowCircle;
    /**
     * borrowLimit and applyMonthlyrepay are independent strings: setting a limit and a term in
     * borrowCircle never computes a monthly repayment here, so any caller needing the two to agree
     * must set both itself.
     */
    private String borrowLimit;
    private String applyMonthlyrepay;
    /**
     * The seven Pic fields, each holding one string per image, are a separate set from the Photo
     * fields further down; for example, setIdCardPicUrlOne("a") leaves idFrontPhoto unchanged,
     * even though both comments describe the ID front image.
     */
    private String headPicUrlOne;//本人一寸正面照片
    private String idCardPicUrlOne;//本人身份证正面照片
    private String idCardPicUrlTwo;//本人身份证反面照片
    private String idCardPicUrlThree;//本人手持身份证正面照
    private String stuPicUrlOne;//学生证封面明照
    private String stuPicUrlTwo;//学生证明照页
    private String workPicOne;//工作证明照片

    private String realName;//姓名
    private String age;//年龄
    private String idCard;//身份证号
    private String loanPurpose;//借款用途
    private String propertType;//资产类型  房产，车产
    private String haveCar;//是否有车
    private String creditConditions;//借贷情况

    /**
     * graduationSchool and graduateSchool further down are two separate fields with the same
     * comment; writing one never fills the other, so a reader of getGraduateSchool sees null when
     * only setGraduationSchool was called.
     */
    private String graduationSchool;//毕业学校
    private String degree;//学历
    private String entranceDate;//入学时间
    private String graduateDate;//毕业时间
    private String userName;//学籍情况查询系统用户名
    private String qq;//qq

    /**
     * The school address is split into four levels from province to street; educationCity alone
     * starts as an empty string, so a fresh instance reads "" for the city but null for the
     * province, district and street, and a check for an unset address must accept both.
     */
    private String educationProvince;//学校所在地
    private String educationCity = "";//学校所在地
    private String educationDistrict;//学校所在地
    private String educationStreet;//学校所在地

    /**
     * The family address uses the same four levels, but all four start null, so unlike the school
     * city, getFamilyCity on a fresh instance returns null.
     */
    private String familyProvince;//家庭住址
    private String familyCity;//家庭住址
    private String familyDistrict;//家庭住址
    private String familyStreet;//家庭住址

    /**
     * The colleague contact is four fields; the relation is stored under colleaguRrelation, and
     * its accessors keep that spelling, so bean tools bind it as property colleaguRrelation.
     */
    private String colleagueName;//同事姓名
    private String colleagueWorkUnit;//同事工作单位
    private String colleaguePhone;//同事电话
    private String colleaguRrelation;//同事关系

    /**
     * The parent contact adds parentsJob to the same kind of name, unit, phone and relation set,
     * and its relation field parenRrelation is a different name from the colleague one, so the two
     * relations are never shared.
     */
    private String parentsName;//家庭父母姓名
    private String parentsWorkUnit;//家庭父母工作单位
    private String parentsPhone;//家庭父母电话
    private String parenRrelation;//家庭父母关系
    private String parentsJob;//家庭父母职业

    private String unItName;//工作单位名称
    private String unItTel;//工作单位电话
    /**
     * The field name begins with a capital letter, but JavaBeans naming derives the property from
     * getPosition and setPosition, so bean tools see it as position.
     */
    private String Position;//工作单位地址
    private String department;//部门
    private String workPosititonName;//职位名称
    private String workPosititon;//职位
    private String joinedDate;//入职时间
    private String income;//月收入
    private String marriage;//婚姻状况

    private String graduateSchool;//毕业学校
    private String idHandheldPhoto;//本人手持身份证正面照
    private String idFrontPhoto;//本人身份证正面照
    private String idBackPhoto;//本人身份证反面照
    private String studentIdProfilePhoto;//学生证封面照片
    private String studentIdCoverPhoto;//学生证明照页
    private String faceRecognitionProof;//人脸识别认证
    private String staffProofPhoto;//工作证明照片
    /**
     * The three state fields and creditState take any string; nothing here limits them to a fixed
     * set of values, so meaning depends entirely on the code that writes them.
     */
    private String taobaoState;//淘宝状态
    private String creditState;//芝麻信用状态
    private String sinaState;//新浪状态
    private String bankCardTransactionFlowProof;//银行交易流水

    /**
     * Every accessor below follows get/set naming, so tools that bind by JavaBeans property name
     * use names derived from the methods, for example getUnItName gives unItName and getQq gives
     * qq.
     */
    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBorrowCircle() {
        return borrowCircle;
    }

    public void setBorrowCircle(String borrowCircle) {
        this.borrowCircle = borrowCircle;
    }

    public String getBorrowLimit() {
        return borrowLimit;
    }

    public void setBorrowLimit(String borrowLimit) {
        this.borrowLimit = borrowLimit;
    }

    public String getApplyMonthlyrepay() {
        return applyMonthlyrepay;
    }

    public void setApplyMonthlyrepay(String applyMonthlyrepay) {
        this.applyMonthlyrepay = applyMonthlyrepay;
    }

    public String getHeadPicUrlOne() {
        return headPicUrlOne;
    }

    public void setHeadPicUrlOne(String headPicUrlOne) {
        this.headPicUrlOne = headPicUrlOne;
    }

    public String getIdCardPicUrlOne() {
        return idCardPicUrlOne;
    }

    public void setIdCardPicUrlOne(String idCardPicUrlOne) {
        this.idCardPicUrlOne = idCardPicUrlOne;
    }

    public String getIdCardPicUrlTwo() {
        return idCardPicUrlTwo;
    }

    public void setIdCardPicUrlTwo(String idCardPicUrlTwo) {
        this.idCardPicUrlTwo = idCardPicUrlTwo;
    }

    public String getIdCardPicUrlThree() {
        return idCardPicUrlThree;
    }

    public void setIdCardPicUrlThree(String idCardPicUrlThree) {
        this.idCardPicUrlThree = idCardPicUrlThree;
    }

    public String getStuPicUrlOne() {
        return stuPicUrlOne;
    }

    public void setStuPicUrlOne(String stuPicUrlOne) {
        this.stuPicUrlOne = stuPicUrlOne;
    }

    /**
     * The getter and setter for stuPicUrlTwo are split around the workPicOne pair; method order in
     * the class has no effect on behaviour or on bean property discovery.
     */
    public String getStuPicUrlTwo() {
        return stuPicUrlTwo;
    }

    public String getWorkPicOne() {
        return workPicOne;
    }

    public void setWorkPicOne(String workPicOne) {
        this.workPicOne = workPicOne;
    }

    public void setStuPicUrlTwo(String stuPicUrlTwo) {
        this.stuPicUrlTwo = stuPicUrlTwo;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getLoanPurpose() {
        return loanPurpose;
    }

    public void setLoanPurpose(String loanPurpose) {
        this.loanPurpose = loanPurpose;
    }

    public String getPropertType() {
        return propertType;
    }

    public void setPropertType(String propertType) {
        this.propertType = propertType;
    }

    public String getHaveCar() {
        return haveCar;
    }

    public void setHaveCar(String haveCar) {
        this.haveCar = haveCar;
    }

    public String getCreditConditions() {
        return creditConditions;
    }

    public void setCreditConditions(String creditConditions) {
        this.creditConditions = creditConditions;
    }

    public String getGraduationSchool() {
        return graduationSchool;
    }

    public void setGraduationSchool(String graduationSchool) {
        this.graduationSchool = graduationSchool;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getEntranceDate() {
        return entranceDate;
    }

    public void setEntranceDate(String entranceDate) {
        this.entranceDate = entranceDate;
    }

    public String getGraduateDate() {
        return graduateDate;
    }

    public void setGraduateDate(String graduateDate) {
        this.graduateDate = graduateDate;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getEducationStreet() {
        return educationStreet;
    }

    public void setEducationStreet(String educationStreet) {
        this.educationStreet = educationStreet;
    }

    public String getEducationProvince() {
        return educationProvince;
    }

    public void setEducationProvince(String educationProvince) {
        this.educationProvince = educationProvince;
    }

    /**
     * On a new instance this returns "" rather than null, because of the field initializer.
     */
    public String getEducationCity() {
        return educationCity;
    }

    /**
     * Passing null here replaces the initial empty string, after which getEducationCity returns
     * null like the other unset address fields.
     */
    public void setEducationCity(String educationCity) {
        this.educationCity = educationCity;
    }

    public String getEducationDistrict() {
        return educationDistrict;
    }

    public void setEducationDistrict(String educationDistrict) {
        this.educationDistrict = educationDistrict;
    }

    public String getFamilyStreet() {
        return familyStreet;
    }

    public void setFamilyStreet(String familyStreet) {
        this.familyStreet = familyStreet;
    }

    public String getFamilyProvince() {
        return familyProvince;
    }

    public void setFamilyProvince(String familyProvince) {
        this.familyProvince = familyProvince;
    }

    public String getFamilyCity() {
        return familyCity;
    }

    public void setFamilyCity(String familyCity) {
        this.familyCity = familyCity;
    }

    public String getFamilyDistrict() {
        return familyDistrict;
    }

    public void setFamilyDistrict(String familyDistrict) {
        this.familyDistrict = familyDistrict;
    }

    public String getColleagueName() {
        return colleagueName;
    }

    public void setColleagueName(String colleagueName) {
        this.colleagueName = colleagueName;
    }

    public String getColleagueWorkUnit() {
        return colleagueWorkUnit;
    }

    public void setColleagueWorkUnit(String colleagueWorkUnit) {
        this.colleagueWorkUnit = colleagueWorkUnit;
    }

    public String getColleaguePhone() {
        return colleaguePhone;
    }

    public void setColleaguePhone(String colleaguePhone) {
        this.colleaguePhone = colleaguePhone;
    }

    public String getColleaguRrelation() {
        return colleaguRrelation;
    }

    public void setColleaguRrelation(String colleaguRrelation) {
        this.colleaguRrelation = colleaguRrelation;
    }

    public String getParentsName() {
        return parentsName;
    }

    public void setParentsName(String parentsName) {
        this.parentsName = parentsName;
    }

    public String getParentsWorkUnit() {
        return parentsWorkUnit;
    }

    public void setParentsWorkUnit(String parentsWorkUnit) {
        this.parentsWorkUnit = parentsWorkUnit;
    }

    public String getParentsPhone() {
        return parentsPhone;
    }

    public void setParentsPhone(String parentsPhone) {
        this.parentsPhone = parentsPhone;
    }

    public String getParenRrelation() {
        return parenRrelation;
    }

    public void setParenRrelation(String parenRrelation) {
        this.parenRrelation = parenRrelation;
    }

    public String getParentsJob() {
        return parentsJob;
    }

    public void setParentsJob(String parentsJob) {
        this.parentsJob = parentsJob;
    }

    public String getPosition() {
        return Position;
    }

    /**
     * The assignment works without this because the parameter position differs from the field
     * Position only in case; renaming the parameter to Position would shadow the field, turn the
     * line into a self-assignment and leave the field unchanged.
     */
    public void setPosition(String position) {
        Position = position;
    }

    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public String getUnItName() {
        return unItName;
    }

    public void setUnItName(String unItName) {
        this.unItName = unItName;
    }

    public String getUnItTel() {
        return unItTel;
    }

    public void setUnItTel(String unItTel) {
        this.unItTel = unItTel;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getWorkPosititonName() {
        return workPosititonName;
    }

    public void setWorkPosititonName(String workPosititonName) {
        this.workPosititonName = workPosititonName;
    }

    public String getWorkPosititon() {
        return workPosititon;
    }

    public void setWorkPosititon(String workPosititon) {
        this.workPosititon = workPosititon;
    }

    public String getJoinedDate() {
        return joinedDate;
    }

    public void setJoinedDate(String joinedDate) {
        this.joinedDate = joinedDate;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    /**
     * This is the second school-name field; it is not linked to graduationSchool, so copying data
     * between the two sets is up to the caller.
     */
    public String getGraduateSchool() {
        return graduateSchool;
    }

    public void setGraduateSchool(String graduateSchool) {
        this.graduateSchool = graduateSchool;
    }

    /**
     * idHandheldPhoto, idFrontPhoto and idBackPhoto sit beside idCardPicUrlThree, idCardPicUrlOne
     * and idCardPicUrlTwo, whose comments describe the same images; each pair is stored
     * separately.
     */
    public String getIdHandheldPhoto() {
        return idHandheldPhoto;
    }

    public void setIdHandheldPhoto(String idHandheldPhoto) {
        this.idHandheldPhoto = idHandheldPhoto;
    }

    public String getIdFrontPhoto() {
        return idFrontPhoto;
    }

    public void setIdFrontPhoto(String idFrontPhoto) {
        this.idFrontPhoto = idFrontPhoto;
    }

    public String getIdBackPhoto() {
        return idBackPhoto;
    }

    public void setIdBackPhoto(String idBackPhoto) {
        this.idBackPhoto = idBackPhoto;
    }

    /**
     * studentIdProfilePhoto and studentIdCoverPhoto sit beside stuPicUrlOne and stuPicUrlTwo in
     * the same way, and their comments pair profile with cover page and cover with photo page in
     * the reverse order, so match by field, not by name.
     */
    public String getStudentIdProfilePhoto() {
        return studentIdProfilePhoto;
    }

    public void setStudentIdProfilePhoto(String studentIdProfilePhoto) {
        this.studentIdProfilePhoto = studentIdProfilePhoto;
    }

    public String getStudentIdCoverPhoto() {
        return studentIdCoverPhoto;
    }

    public void setStudentIdCoverPhoto(String studentIdCoverPhoto) {
        this.studentIdCoverPhoto = studentIdCoverPhoto;
    }

    /**
     * faceRecognitionProof has no counterpart among the Pic fields, so it is the only place this
     * item is held.
     */
    public String getFaceRecognitionProof() {
        return faceRecognitionProof;
    }

    public void setFaceRecognitionProof(String faceRecognitionProof) {
        this.faceRecognitionProof = faceRecognitionProof;
    }

    /**
     * staffProofPhoto sits beside workPicOne, which carries the same comment; the two are not
     * synchronized.
     */
    public String getStaffProofPhoto() {
        return staffProofPhoto;
    }

    public void setStaffProofPhoto(String staffProofPhoto) {
        this.staffProofPhoto = staffProofPhoto;
    }

    /**
     * taobaoState, creditState and sinaState are set and read independently; none is derived from
     * another field.
     */
    public String getTaobaoState() {
        return taobaoState;
    }

    public void setTaobaoState(String taobaoState) {
        this.taobaoState = taobaoState;
    }

    public String getCreditState() {
        return creditState;
    }

    public void setCreditState(String creditState) {
        this.creditState = creditState;
    }

    public String getSinaState() {
        return sinaState;
    }

    public void setSinaState(String sinaState) {
        this.sinaState = sinaState;
    }

    /**
     * The bank transaction flow proof is the last stored item and, like faceRecognitionProof, has
     * no counterpart field, so leaving it unset means getBankCardTransactionFlowProof returns
     * null.
     */
    public String getBankCardTransactionFlowProof() {
        return bankCardTransactionFlowProof;
    }

    public void setBankCardTransactionFlowProof(String bankCardTransactionFlowProof) {
        this.bankCardTransactionFlowProof = bankCardTransactionFlowProof;
    }
}
