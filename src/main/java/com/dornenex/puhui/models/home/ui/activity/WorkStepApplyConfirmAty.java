/*
 * Shows a loan application for final review, lets the user change the amount and term, and submits
 * it. onCreate reads the shared loan object from MainApplication and fills the views bound by the
 * view binder. It then positions the seek bar and highlights the stored term. The seek bar
 * listener and selectBorrowCircle write changes into that same loan and save it at once.
 * saveBorrowRequest and confirmLoanRequest build signed requests from the saved loan, and
 * onResponseSucceed tells their replies apart by request class. A billingMode flag from the intent
 * turns the screen into a read-only bill page.
 */
package com.dornenex.puhui.models.home.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.controllers.CachedNetService.RequestCall;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestOptions;
import com.solsato.BaseFramework.controllers.CachedNetService.ResultHolder;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.common.util.app.AppUtils;
import com.solsato.BaseFramework.libraries.common.util.crypto.CryptoConfig;
import com.solsato.BaseFramework.libraries.common.util.network.ModelParser;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.AppConfig;
import com.dornenex.puhui.bases.GladlyStuLoan;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.ui.activity.BaseNetActivity;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.models.home.network.reqmodel.ReqConfirmLoanBizDataModel;
import com.dornenex.puhui.models.home.network.reqmodel.ReqConfirmLoanModel;
import com.dornenex.puhui.models.home.network.reqmodel.ReqSaveBorrowBizDataModel;
import com.dornenex.puhui.models.home.network.reqmodel.ReqSaveBorrowModel;
import com.dornenex.puhui.models.home.network.resmodel.RespConfirmLoanDataModel;
import com.dornenex.puhui.models.home.network.resmodel.RespConfirmLoanModel;
import com.dornenex.puhui.models.home.network.resmodel.RespSaveBorrowModel;
import com.dornenex.puhui.models.home.ui.dialog.ApplySuccessDialog;
import com.dornenex.puhui.models.home.ui.dialog.ExitDialog;
import com.dornenex.puhui.models.home.util.CommonUtils;
import com.dornenex.puhui.models.home.util.ImageLoaderUtil;
import com.dornenex.puhui.models.home.util.LocalDataUtil;

/**
 * Acts as its own click listener, title bar listener and listener for both dialogs, so each
 * callback below is reached from a different widget or dialog.
 */
public class WorkStepApplyConfirmAty extends BaseNetActivity implements View.OnClickListener, NewTitlebar.TitlebarListener,
 ApplySuccessDialog.ConfirmListener,ExitDialog.ExitListener{
    private NewTitlebar titlebar;
    @Bind(R.id.borrowingAmountTxt)
    TextView borrowingAmount;// 借款金额
    @Bind(R.id.borrowingTime)
    TextView borrowingTime;// 借款期限

    @Bind(R.id.confirmNameTxt)
    TextView confirmName;// 姓名
    @Bind(R.id.confirmIdCardTxt)
    TextView confirmIdCard;// 身份证号
    @Bind(R.id.confirmJob)
    TextView confirmJob;// 职位
    @Bind(R.id.confirmCurrentResidenceTxt)
    TextView confirmCurrentResidence;// 现居住地
    @Bind(R.id.confirm_img_card_one)
    ImageView confirmImgCardOne;// 身份证正面照
    @Bind(R.id.confirm_img_card_two)
    ImageView confirmImgCardTwo;// 身份证反面照
    @Bind(R.id.confirm_img_card_three)
    ImageView confirmImgCardThree;// 人脸照

    @Bind(R.id.confirm_stu_nameTxt)
    TextView confirmStuName;// 单位名称
    @Bind(R.id.confirm_stu_educationalTxt)
    TextView confirmStuEdu;// 职业
    @Bind(R.id.confirm_stu_time)
    TextView confirmStuTime;// 入职日期
    @Bind(R.id.confirm_schooladdresstxt)
    TextView confirmStuAddress;// 直系亲属联系地址
    @Bind(R.id.confirm_img_stu_one)
    ImageView confirmImgStuOne;// 工作证明照
    @Bind(R.id.confirm_img_authorization_one)
    ImageView social;// 社保
    @Bind(R.id.confirm_img_authorization_two)
    ImageView alipay;// 支付宝
    @Bind(R.id.confirm_img_authorization_three)
    ImageView credit;// 信用卡

    @Bind(R.id.confirm_EmergencyContactTxt)
    TextView confirmEmergencyContact;// 同事联系人
    @Bind(R.id.confirm_ParentRelationTxt)
    TextView confirmRelation;// 同事关系、电话
    @Bind(R.id.confirm_schooleEmergencyContact)
    TextView confirmStuEmergencyContact;// 家长紧急联系人
    @Bind(R.id.confirm_schooleRelationTxt)
    TextView confirmStuRelation;// 家长紧急联系人关系

    @Bind(R.id.apply_stuBtn)
    Button applyBtn;// 提交申请
    @Bind(R.id.cancel_apply_stuBtn)
    Button cancelApplyBtn;// 取消申请
    ApplySuccessDialog confirmDialog;
    ExitDialog cancelDialog;// 取消申请、退出

    @Bind(R.id.imgconfirmarrows)
    ImageView imgconfirmarrows;
    @Bind(R.id.borrowLLyt)
    LinearLayout showBorrow;
    @Bind(R.id.updateBorrowLLyt)
    LinearLayout updateBorrowLLyt;
    @Bind(R.id.home_loanSBbar_Payroll)
    SeekBar loanSBbarPayroll;// 拖拽条
    @Bind(R.id.payrollLLyt)
    LinearLayout payrollLLyt;// 拖拽条布局
    @Bind(R.id.sixCircle)
    Button sixCircle;
    @Bind(R.id.nineCircle)
    Button nineCircle;
    @Bind(R.id.TwelveCircle)
    Button twelveCircle;
    @Bind(R.id.applyMonthlyRepay)
    TextView applyMonthlyRepay;
    @Bind(R.id.saveBorrow)
    Button saveBorrow;


    @Bind(R.id.cb_borronwing_agrement)
    CheckBox ckBox;

    /**
     * Holds the last term picked in selectBorrowCircle, as "6", "9" or "12". If an unknown id is
     * passed, this value is saved again unchanged.
     */
    String borrowCircle="6";
    /**
     * Stays false unless the intent carries the jumpBillingConfirm extra set to true. When true,
     * the apply and cancel buttons are hidden, the borrow row does not expand, and back simply
     * closes the page.
     */
    boolean billingMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workstepapplyconfirmaty_layout);
        // Binding must come right after setContentView, because every later line in onCreate uses
        // the bound fields.
        ButterKnife.bind(this);
        // Initializes the LocalDataUtil singleton with this context before getOrganizationName is
        // used below for the residence text.
        LocalDataUtil.getInstance().init(this);

        if (getIntent().getExtras() != null) {
            billingMode = getIntent().getExtras().getBoolean("jumpBillingConfirm");
        }

        titlebar = (NewTitlebar) findViewById(R.id.custom_stuapplyThree_ntbar);
        titlebar.setNtBarListener(this);
        titlebar.setTitleText("信息确认");


        // 借款金额与期限
        final GladlyStuLoan loan = MainApplication.getGladlyStuLoan();
        // The amount is stored as text, for example "5000.00", which gives "5000.00 元". The two
        // spans below cover only the last character, so only the unit is drawn smaller and grey.
        String plainText = loan.getBorrowLimit() + " 元";
        SpannableString sp = new SpannableString(plainText);
        sp.setSpan(new AbsoluteSizeSpan(14, true), plainText.length() - 1, plainText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#929292")), plainText.length() - 1, plainText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        borrowingAmount.setText(sp);

        // For term "6" this builds "6个月 (6期 ) ". The spans start at the last "(", so "(6期 ) " is
        // drawn smaller and grey. selectBorrowCircle repeats the same formatting after a change.
        String plainText2 = loan.getBorrowCircle() + "个月 (" + loan.getBorrowCircle() + "期 ) ";
        SpannableString sp1 = new SpannableString(plainText2);
        sp1.setSpan(new AbsoluteSizeSpan(14, true), plainText2.lastIndexOf("("), plainText2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp1.setSpan(new ForegroundColorSpan(Color.parseColor("#929292")), plainText2.lastIndexOf("("), plainText2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        borrowingTime.setText(sp1);


        //展示个人基本信息
        confirmName.setText(loan.getRealName());
        confirmIdCard.setText(loan.getIdCard());
        confirmJob.setText("工薪");
        // Joins the names looked up for the province, city and district codes, then appends the
        // street text as stored, with no separators.
        confirmCurrentResidence.setText(new StringBuilder().append(LocalDataUtil.getOrganizationName(loan.getEducationProvince()))
                .append(LocalDataUtil.getOrganizationName(loan.getEducationCity()))
                .append(LocalDataUtil.getOrganizationName(loan.getEducationDistrict())).append(loan.getEducationStreet()).toString());
        loadCardImages();

        //展示工作信息
        confirmStuName.setText(loan.getUnItName());//单位名称
        confirmStuEdu.setText(loan.getWorkPosititonName());//个人职业
        confirmStuTime.setText(loan.getJoinedDate());//入职日期
        confirmStuAddress.setText(loan.getFamilyStreet());//直系联系人地址

        // Each authorization image is made visible only when its state is exactly "1". Any other
        // value, including null, leaves the visibility set in the layout.
        if ("1".equals(loan.getCreditState())) {//判断信用卡是否授权
            credit.setVisibility(View.VISIBLE);
        }
        if ("1".equals(loan.getTaobaoState())) {//判断淘宝是否授权
            alipay.setVisibility(View.VISIBLE);
        }
        if ("1".equals(loan.getSinaState())) {//判断新浪是否授权
            social.setVisibility(View.VISIBLE);
        }

        confirmEmergencyContact.setText(loan.getColleagueName());//第一同事姓名
        confirmRelation.setText(loan.getColleaguRrelation() + "   " + loan.getColleaguePhone());//第一同事关系，电话

        confirmStuEmergencyContact.setText(loan.getParentsName());//第二申请人(父母)姓名
        confirmStuRelation.setText(loan.getParenRrelation() + "   " + loan.getParentsPhone());//第二申请人(父母)关系，电话

        // The agreement box starts checked. Submitting still reads its state, so unchecking it
        // blocks confirmLoanRequest.
        ckBox.setChecked(true);
        applyBtn.setOnClickListener(this);
        cancelApplyBtn.setOnClickListener(this);
        confirmDialog = new ApplySuccessDialog(this);
        confirmDialog.setConfirmListener(this);
        cancelDialog = new ExitDialog(this);
        cancelDialog.setExitListener(this);


        // The borrow row uses this activity as its listener directly, so onClick also receives
        // borrowLLyt, apply_stuBtn and cancel_apply_stuBtn.
        showBorrow.setOnClickListener(this);


        //拖拽条：进度0~54对应3000~30000元，步长500
        loanSBbarPayroll.setMax(54);

        String str;
        // Strips the decimal part before parsing, so "5000.00" becomes "5000". The result must be
        // an integer string, because Integer.parseInt throws otherwise.
        if (loan.getBorrowLimit().contains(".")) {
            str = loan.getBorrowLimit().substring(0, loan.getBorrowLimit().lastIndexOf("."));
        } else {
            str = loan.getBorrowLimit();
        }

        if (!TextUtils.isEmpty(str)) {
            // 5000 / 500 - 6 = 4. Integer division rounds down, so 5250 also maps to 4. The
            // listener is attached after this call, so this initial positioning does not rewrite
            // the stored limit or the amount text.
            loanSBbarPayroll.setProgress(Integer.parseInt(str) / 500 - 6);
        }

        loanSBbarPayroll.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar s, int Progress, boolean fromUser) {
                // Progress 4 gives "5000.00  元". setAmountText then greys only the final unit
                // character.
                String str = String.valueOf(Progress * 500 + 3000) + ".00" + "  元";
                setAmountText(str, borrowingAmount);

                // The stored limit has no decimals, for example "5000", unlike the decimal form
                // the amount may have when the page opens.
                loan.setBorrowLimit(String.valueOf(Progress * 500 + 3000));
                MainApplication.saveGladlyStuLoan(loan);

                setAmountText(String.valueOf(CommonUtils.calculateRepayment(AppConfig.interestRateLow)) + "  元", applyMonthlyRepay);
            }
        });

        // Billing mode only hides controls and renames the title; the seek bar and term buttons
        // stay bound.
        if (billingMode) {
            titlebar.setTitleText("账单信息页");
            cancelApplyBtn.setVisibility(View.GONE);
            applyBtn.setVisibility(View.GONE);
            imgconfirmarrows.setVisibility(View.INVISIBLE);
        }

        String circle = loan.getBorrowCircle();
        // A switch on a String throws if getBorrowCircle returns null. Terms other than 6, 9 or 12
        // leave every button unhighlighted and applyMonthlyRepay unset until the user picks one.
        switch (circle) {
            case "6":
                selectBorrowCircle(R.id.sixCircle);
                break;
            case "9":
                selectBorrowCircle(R.id.nineCircle);
                break;
            case "12":
                selectBorrowCircle(R.id.TwelveCircle);
                break;
        }

    }

    /**
     * 展示人脸照、身份证照和工作证明照
     */
    private void loadCardImages() {
        // Reads the loan again rather than taking it as a parameter; onCreate reads the same
        // object from MainApplication.
        GladlyStuLoan loan = MainApplication.getGladlyStuLoan();

        // Each image is loaded from its URL into a fixed cache file name with a fixed size. The
        // face photo uses 120 by 160; the ID and work-proof photos use 280 by 176.
        ImageLoaderUtil.getInstance().loadImage(loan.getHeadPicUrlOne(), ImageLoaderUtil.getCacheFilePath("faceRecognitionProof.jpg"), 120, 160, confirmImgCardThree);
        ImageLoaderUtil.getInstance().loadImage(loan.getIdCardPicUrlOne(), ImageLoaderUtil.getCacheFilePath("idFrontPhoto.jpg"), 280, 176, confirmImgCardOne);
        ImageLoaderUtil.getInstance().loadImage(loan.getIdCardPicUrlTwo(), ImageLoaderUtil.getCacheFilePath("idBackPhoto.jpg"), 280, 176, confirmImgCardTwo);
        ImageLoaderUtil.getInstance().loadImage(loan.getWorkPicOne(), ImageLoaderUtil.getCacheFilePath("staffProofPhoto.jpg"), 280, 176, confirmImgStuOne);
    }

    @OnClick({R.id.sixCircle, R.id.nineCircle, R.id.TwelveCircle, R.id.saveBorrow})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.borrowLLyt:
                // In billing mode the row does nothing. Otherwise each tap flips the edit panel
                // between GONE and VISIBLE and swaps the arrow image to match.
                if (!billingMode) {
                    if (updateBorrowLLyt.getVisibility() == View.GONE) {
                        imgconfirmarrows.setImageResource(R.drawable.confirm_red_arrows);
                        updateBorrowLLyt.setVisibility(View.VISIBLE);
                    } else {
                        imgconfirmarrows.setImageResource(R.drawable.confirm_grey_arrows);
                        updateBorrowLLyt.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.saveBorrow:
                saveBorrowRequest();
                break;
            case R.id.apply_stuBtn:
                // A toast blocks submission when the agreement box is unchecked; no request is
                // sent in that case.
                boolean isAgree = ckBox.isChecked();
                if (!isAgree) {
                    Toast.makeText(this, "请点选同意借款协议", Toast.LENGTH_SHORT).show();
                } else {
                    confirmLoanRequest();
                }
                break;
            case R.id.cancel_apply_stuBtn:
                // Only shows the dialog. Leaving the page happens in onExit once the user confirms
                // there.
                cancelDialog.show();
                break;
            case R.id.sixCircle:
                this.selectBorrowCircle(R.id.sixCircle);
                break;
            case R.id.nineCircle:
                this.selectBorrowCircle(R.id.nineCircle);
                break;
            case R.id.TwelveCircle:
                this.selectBorrowCircle(R.id.TwelveCircle);
                break;
        }
    }

    /**
     * 保存修改后的借款金额与期限
     */
    private void saveBorrowRequest() {
        // Passing false lets the base activity show its request dialog while this call runs.
        setHideRequestDialog(false);
        RequestOptions options = new RequestOptions();
        options.setMode(RequestOptions.MODE_LOCAL);
        options.setConf(CryptoConfig.create(0));
        options.setTimes(new int[]{-1, 8000});

        // Common fields go on the outer model. Amount, term, repayment and order number go into
        // bizData, which is serialized to JSON before the signature is computed.
        ReqSaveBorrowModel model = new ReqSaveBorrowModel();
        model.setSignType("md5");
        model.setAppId("APP_ID_PLACEHOLDER");
        model.setToken(MainApplication.getUserInfo().getToken());
        model.setUserName(MainApplication.getUserInfo().getUserName());
        model.setAppVersion(AppUtils.getAppVersion(this, "com.dornenex.puhui")[0]);
        model.setDeviceSource("ANDROID");

        ReqSaveBorrowBizDataModel bizDataModel = new ReqSaveBorrowBizDataModel();
        bizDataModel.setApplyTerm(MainApplication.getGladlyStuLoan().getBorrowCircle());
        bizDataModel.setApplyAmt(MainApplication.getGladlyStuLoan().getBorrowLimit());
        // The repayment is recomputed at send time from AppConfig.interestRateLow, not read from
        // the text shown on screen.
        bizDataModel.setApplyMonthlyRepay(String.valueOf(CommonUtils.calculateRepayment(AppConfig.interestRateLow)));
        bizDataModel.setOrderNo(MainApplication.getGladlyStuLoan().getOrderNo());

        model.setBizData(ModelParser.toJson(bizDataModel));
        try {
            // Signing comes after every other field is set, including bizData, so the signature
            // covers the final values. A field set after this line would not be signed.
            model.setSign(SignMd5Util.getSing(ReqSaveBorrowModel.class, model));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reply is parsed as RespSaveBorrowModel and handled in the ReqSaveBorrowModel branch
        // of onResponseSucceed.
        sendRequest(RequestCall.create(getString(R.string.Url_Server) + getString(R.string.Home_modifyApplyInfo), model, options),
                ResultHolder.create(RespSaveBorrowModel.class, null, null));

    }

    /**
     * Sends the final application using the saved loan's amount, term and order number. Unlike the
     * save request, the outer model also carries an SDK version, and bizData carries the user
     * name, a fixed product number and a source. The reply is parsed as RespConfirmLoanModel.
     */
    private void confirmLoanRequest() {
        setHideRequestDialog(false);
        RequestOptions options = new RequestOptions();
        options.setMode(RequestOptions.MODE_LOCAL);
        options.setConf(CryptoConfig.create(0));
        options.setTimes(new int[]{-1, 15000});

        ReqConfirmLoanModel model = new ReqConfirmLoanModel();
        model.setSignType("md5");
        model.setAppId("APP_ID_PLACEHOLDER");
        model.setToken(MainApplication.getUserInfo().getToken());
        model.setAppVersion(AppUtils.getAppVersion(this, "com.dornenex.puhui")[0]);
        model.setDeviceSource("ANDROID");
        model.setUserName(MainApplication.getUserInfo().getUserName());
        model.setSdkVersion("2.0");

        ReqConfirmLoanBizDataModel bizDataModel = new ReqConfirmLoanBizDataModel();
        bizDataModel.setUserName(MainApplication.getUserInfo().getUserName());
        bizDataModel.setOrderNo(MainApplication.getGladlyStuLoan().getOrderNo());

        // This product number must match the productType extra passed to ApplySuccessAty on
        // success.
        bizDataModel.setProductNo("WLD_00000001_002");
        bizDataModel.setSource("1");

        bizDataModel.setApplyAmt(MainApplication.getGladlyStuLoan().getBorrowLimit());
        bizDataModel.setApplyTerm(MainApplication.getGladlyStuLoan().getBorrowCircle());
        bizDataModel.setApplyMonthlyRepay(String.valueOf(CommonUtils.calculateRepayment(AppConfig.interestRateLow)));
        bizDataModel.setOrderNo(MainApplication.getGladlyStuLoan().getOrderNo());
        model.setBizData(ModelParser.toJson(bizDataModel));
        try {
            // As in saveBorrowRequest, signing must come after bizData is set, so the signature
            // covers the finished model.
            model.setSign(SignMd5Util.getSing(ReqConfirmLoanModel.class, model));
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(RequestCall.create(getString(R.string.Url_Server) + getString(R.string.Home_WorkStepApplyConfirm),
                model, options), ResultHolder.create(RespConfirmLoanModel.class, null, null));
    }

    @Override
    public void onResponseSucceed(RequestModel request, ResponseModel response, boolean isAppend) {
        // The base class handles the reply first. The branches below are picked by the request's
        // class, because both requests report back through this one method.
        super.onResponseSucceed(request, response, isAppend);
        if (request instanceof ReqConfirmLoanModel) {
            RespConfirmLoanModel m = (RespConfirmLoanModel) response;
            RespConfirmLoanDataModel d = m.getData();
            // "0000" opens ApplySuccessAty and closes this page. Any other code keeps the page
            // open and shows a message.
            if ("0000".equals(m.getCode())) {
                Intent intent = new Intent(this, ApplySuccessAty.class);
                intent.putExtra("productType", "WLD_00000001_002");
                startActivity(intent);
                finish();
            } else {
                // For code "1002" an account-exit broadcast is sent, and the error message is
                // still shown afterwards.
                if ("1002".equals(m.getCode())) {
                    sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
                }
                // The operation message inside data is preferred; the top-level message is used
                // only when data is null.
                if (d != null) {
                    Toast.makeText(this, d.getOperMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, m.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }

        if (request instanceof ReqSaveBorrowModel) {
            RespSaveBorrowModel r = (RespSaveBorrowModel) response;
            // On success the page stays open and the server message is shown. On failure a longer
            // toast is shown through MyToast.
            if ("0000".equals(r.getCode())) {
                Toast.makeText(this, r.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                if ("1002".equals(r.getCode())) {
                    sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
                }
                MyToast.getInstance(this).show(r.getMsg(), Toast.LENGTH_LONG);
            }
        }
    }


    @Override
    public void onResponseFailed(RequestModel request, AccessResult error) {
        super.onResponseFailed(request, error);
        // When the error content equals the Error_No_NetData string, the Error_No_Net text is
        // shown instead. Otherwise the content is shown as is, which requires it to be a String
        // for the cast to succeed.
        if (getResources().getString(R.string.Error_No_NetData).equals(error.getContent())) {
            Toast.makeText(this, getResources().getString(R.string.Error_No_Net), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, (String) error.getContent(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called from ApplySuccessDialog. Broadcasts a module change with data 0, then closes this
     * page.
     */
    @Override
    public void onConfirm() {
        Intent intent = new Intent("com.dornenex.puhui.ACTION_CHANGE_MODULE");
        intent.putExtra(getString(R.string.data), 0);
        sendBroadcast(intent);
        finish();
    }

    /**
     * Called from ExitDialog after the user confirms cancelling. The page closes without sending
     * any request.
     */
    @Override
    public void onExit() {
        finish();
    }

    @Override
    public void leftMenu() {
        // The title bar's back action. In billing mode it just closes the page; otherwise it
        // reopens WorkStepApplyFourAty.
        if(billingMode){
            finish();
        }else{
            Intent intent = new Intent(WorkStepApplyConfirmAty.this, WorkStepApplyFourAty.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();
            // Called after finish so that the closing transition also runs with no animation,
            // matching the no-animation flag on the intent.
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Highlights the chosen term button and dims the other two. It then stores the term in the
     * shared loan, saves it, and redraws the term text and the monthly repayment. Picking
     * nineCircle, for example, gives "9个月 (9期 ) ".
     */
    private void selectBorrowCircle(int id){
        GladlyStuLoan loan = MainApplication.getGladlyStuLoan();
        switch (id){
            case R.id.sixCircle:
                borrowCircle = "6";
                sixCircle.setBackgroundResource(R.drawable.home_round_bg_pressed);
                sixCircle.setTextColor(Color.parseColor("#ffffff"));
                nineCircle.setBackgroundResource(R.drawable.home_round_bg_normal);
                nineCircle.setTextColor(Color.parseColor("#929292"));
                twelveCircle.setBackgroundResource(R.drawable.home_round_bg_normal);
                twelveCircle.setTextColor(Color.parseColor("#929292"));
                break;
            case R.id.nineCircle:
                borrowCircle = "9";
                nineCircle.setBackgroundResource(R.drawable.home_round_bg_pressed);
                nineCircle.setTextColor(Color.parseColor("#ffffff"));
                sixCircle.setBackgroundResource(R.drawable.home_round_bg_normal);
                sixCircle.setTextColor(Color.parseColor("#929292"));
                twelveCircle.setBackgroundResource(R.drawable.home_round_bg_normal);
                twelveCircle.setTextColor(Color.parseColor("#929292"));
                break;
            case R.id.TwelveCircle:
                borrowCircle = "12";
                twelveCircle.setBackgroundResource(R.drawable.home_round_bg_pressed);
                twelveCircle.setTextColor(Color.parseColor("#ffffff"));
                sixCircle.setBackgroundResource(R.drawable.home_round_bg_normal);
                sixCircle.setTextColor(Color.parseColor("#929292"));
                nineCircle.setBackgroundResource(R.drawable.home_round_bg_normal);
                nineCircle.setTextColor(Color.parseColor("#929292"));
                break;
        }
        // The term is saved before the repayment is recomputed, so the text and the saved loan
        // agree with the button just highlighted.
        loan.setBorrowCircle(borrowCircle);
        MainApplication.saveGladlyStuLoan(loan);
        String plainText2 = loan.getBorrowCircle() + "个月 (" + loan.getBorrowCircle() + "期 ) ";
        SpannableString sp1 = new SpannableString(plainText2);
        sp1.setSpan(new AbsoluteSizeSpan(14, true), plainText2.lastIndexOf("("), plainText2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp1.setSpan(new ForegroundColorSpan(Color.parseColor("#929292")), plainText2.lastIndexOf("("), plainText2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        borrowingTime.setText(sp1);
        setAmountText(String.valueOf(CommonUtils.calculateRepayment(AppConfig.interestRateLow)) + "  元", applyMonthlyRepay);
    }


    //申请 还款月数 设置字体 字号颜色
    private void setAmountText(String str, TextView view) {
        // Shrinks the last character to 13sp and greys it; for "5000.00  元" that is only "元". str
        // must not be empty, because an empty string gives a span start of -1, which throws.
        SpannableString sp2 = new SpannableString(str);
        sp2.setSpan(new AbsoluteSizeSpan(13, true), str.length() - 1, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp2.setSpan(new ForegroundColorSpan(Color.parseColor("#929292")), str.length() - 1, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(sp2);
    }

    @Override
    protected void finishNow() {
        finish();
    }
}
