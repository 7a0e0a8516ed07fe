/*
 * Shows a student loan application for confirmation and lets the user change the amount and
 * repayment period before applying or saving. onCreate fills the text and image views from the
 * shared GladlyStuLoan object held by MainApplication, positions the amount SeekBar and highlights
 * the stored period button. Slider moves and period taps write the new value back into that
 * object, save it, and redraw the amount, period and monthly repayment. The apply button sends the
 * confirm-loan request only while the agreement box is checked, and saveBorrow sends the modify
 * request; onResponseSucceed routes each reply by the request's class. The jumpBillingConfirm
 * extra hides the apply and cancel buttons and stops the edit area from being toggled.
 */
package com.dornenex.puhui.models.home.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.solsato.BaseFramework.libraries.common.util.crypto.CryptoConfig;
import com.solsato.BaseFramework.libraries.common.util.app.AppUtils;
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
 * 借款信息确认页
 */
public class StuStepConfirmAty extends BaseNetActivity implements View.OnClickListener, NewTitlebar.TitlebarListener, ApplySuccessDialog.ConfirmListener, ExitDialog.ExitListener {

    /**
     * Created in onCreate with this activity as its confirm listener, so its confirmation reaches
     * onConfirm.
     */
    ApplySuccessDialog tipDialog;
    /**
     * Shown by the cancel button. Its exit callback, onExit, closes this screen.
     */
    ExitDialog cancelDialog;
    /**
     * Found with findViewById rather than ButterKnife. Its left-menu callback is leftMenu, and its
     * title changes in billing mode.
     */
    private NewTitlebar titlebar;

    //第四步信息确认
    //借款金额
    @Bind(R.id.borrowingAmountTxt)
    TextView borrowingAmount;
    //借款期限
    @Bind(R.id.borrowingTime)
    TextView borrowingTime;
    //姓名
    @Bind(R.id.confirmNameTxt)
    TextView confirmName;
    //身份证号
    @Bind(R.id.confirmIdCardTxt)
    TextView confirmIdCard;
    //职业
    @Bind(R.id.confirmJob)
    TextView confirmJob;
    //现居住地
    @Bind(R.id.confirmCurrentResidenceTxt)
    TextView confirmCurrentResidence;
    //身份证正面
    @Bind(R.id.confirm_img_card_one)
    ImageView confirmImgCardOne;
    //身份证反面
    @Bind(R.id.confirm_img_card_two)
    ImageView confirmImgCardTwo;
    //手持身份证
    @Bind(R.id.confirm_img_card_three)
    ImageView confirmImgCardThree;

    //学校名称
    @Bind(R.id.confirm_stu_nameTxt)
    TextView confirmStuName;
    //学历
    @Bind(R.id.confirm_stu_educationalTxt)
    TextView confirmStuEdu;
    //在校时长
    @Bind(R.id.confirm_stu_time)
    TextView confirmStuTime;
    //学校地址
    @Bind(R.id.confirm_schooladdresstxt)
    TextView confirmStuAddress;
    //学生证封面
    @Bind(R.id.confirm_img_stu_one)
    ImageView confirmImgStuOne;
    //学生证照片页
    @Bind(R.id.confirm_img_stu_two)
    ImageView confirmImgStuTwo;

    //紧急联系人姓名
    @Bind(R.id.confirm_EmergencyContactTxt)
    TextView confirmEmergencyContact;
    /**
     * onCreate fills this with the colleague relation and the colleague phone, separated by three
     * spaces.
     */
    @Bind(R.id.confirm_ParentRelationTxt)
    TextView confirmRelation;
    /**
     * onCreate fills this with the parent's name.
     */
    @Bind(R.id.confirm_schooleEmergencyContact)
    TextView confirmStuEmergencyContact;
    /**
     * onCreate fills this with the parent relation and the parent phone, separated by three
     * spaces.
     */
    @Bind(R.id.confirm_schooleRelationTxt)
    TextView confirmStuRelation;

    /**
     * Ticked in onCreate. While it is unchecked, apply only shows a toast.
     */
    @Bind(R.id.cb_borronwing_agrement)
    CheckBox ckBox;
    /**
     * The apply and cancel buttons are registered with setOnClickListener in onCreate rather than
     * by ButterKnife, and both are hidden in billing mode.
     */
    @Bind(R.id.apply_stuBtn)
    Button applyBtn;
    @Bind(R.id.cancel_apply_stuBtn)
    Button cancelApplyBtn;
    /**
     * Tapping this row opens or closes updateBorrowLLyt and swaps the arrow image, except in
     * billing mode.
     */
    @Bind(R.id.borrowLLyt)
    LinearLayout showBorrow;
    /**
     * Switches between the red and grey arrow drawables as the edit area opens and closes; made
     * invisible in billing mode.
     */
    @Bind(R.id.imgconfirmarrows)
    ImageView imgconfirmarrows;
    @Bind(R.id.updateBorrowLLyt)
    LinearLayout updateBorrowLLyt;//滑动布局
    /**
     * onCreate sets the range to 0..13. Each step is worth 500 on top of 1500, so the amounts run
     * from 1500 to 8000.
     */
    @Bind(R.id.home_loanSBbar_Stu)
    SeekBar loanSBbarStu;
    @Bind(R.id.stuLLyt)
    LinearLayout stuLLyt;

    /**
     * Period buttons for 1 to 6 and 12 months. selectBorrowCircle gives the chosen button the
     * pressed background and white text, and resets the others.
     */
    @Bind(R.id.oneCircelStu)
    Button oneCircleStu;
    @Bind(R.id.twoCircelStu)
    Button twoCircleStu;
    @Bind(R.id.threeCircelStu)
    Button threeCircleStu;
    @Bind(R.id.fourCircelStu)
    Button fourCircleStu;
    @Bind(R.id.fiveCircelStu)
    Button fiveCircleStu;
    @Bind(R.id.sixCircelStu)
    Button sixCircleStu;
    @Bind(R.id.twelveCircelStu)
    Button twelveCircleStu;

    @Bind(R.id.applyMonthlyRepay)
    TextView applyMonthlyRepay;//月还款额

    @Bind(R.id.saveBorrow)
    Button saveBorrow;//修改


    /**
     * Set from the jumpBillingConfirm extra. It stays false when the extras bundle or the key is
     * absent, which gives the normal apply flow.
     */
    boolean fromBillingConfirm = false;
    /**
     * Last period chosen by selectBorrowCircle. An id outside the seven buttons keeps the previous
     * value, and that value is saved again.
     */
    String borrowCircle = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stustepconfirmaty_layout);
        // Has to follow setContentView, because the binder looks the ids up in the layout that was
        // just set and throws if one is missing.
        ButterKnife.bind(this);
        // Runs before the getOrganizationName lookups that build the residence text further down.
        LocalDataUtil.getInstance().init(this);
        if (getIntent().getExtras() != null) {
            fromBillingConfirm = getIntent().getExtras().getBoolean("jumpBillingConfirm");
        }
        titlebar = (NewTitlebar) findViewById(R.id.custom_stuapplyThree_ntbar);
        titlebar.setNtBarListener(this);
        titlebar.setTitleText("信息确认");

        // Final so the SeekBar listener below can capture it; the listener writes into this same
        // object and saves it.
        final GladlyStuLoan gladlyStuLoan = MainApplication.getGladlyStuLoan();
        // Example: a limit of "3000.00" gives "3000.00 元". The spans below cover only the final
        // character, 元, making it 14 dp and grey.
        String money = gladlyStuLoan.getBorrowLimit() + " 元";
        SpannableString spannableString = new SpannableString(money);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        spannableString.setSpan(ass, money.length() - 1, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#929292"));
        spannableString.setSpan(foregroundColorSpan, money.length() - 1, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        borrowingAmount.setText(spannableString);
        // Example: a period of "6" gives "6个月 (6期 ) ". lastIndexOf("(") starts the span at the
        // bracket, so "(6期 ) " is drawn smaller and grey. selectBorrowCircle rebuilds the same
        // text when a known period matches below.
        String time = gladlyStuLoan.getBorrowCircle() + "个月 (" + gladlyStuLoan.getBorrowCircle() + "期 ) ";
        SpannableString spannableString1 = new SpannableString(time);
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(14, true);
        spannableString1.setSpan(ass1, time.lastIndexOf("("), time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#929292"));
        spannableString1.setSpan(foregroundColorSpan1, time.lastIndexOf("("), time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        borrowingTime.setText(spannableString1);
        confirmName.setText(gladlyStuLoan.getRealName());
        confirmIdCard.setText(gladlyStuLoan.getIdCard());
        // The job is always shown as student, whatever the stored data holds.
        confirmJob.setText("学生");
        // Province, city and district each pass through getOrganizationName and are joined without
        // separators; the street is appended as stored.
        confirmCurrentResidence.setText(LocalDataUtil.getOrganizationName(gladlyStuLoan.getEducationProvince())
                + LocalDataUtil.getOrganizationName(gladlyStuLoan.getEducationCity())
                + LocalDataUtil.getOrganizationName(gladlyStuLoan.getEducationDistrict())
                + gladlyStuLoan.getEducationStreet());

        //第四步加载图片
        loadConfirmImages();

        confirmStuName.setText(gladlyStuLoan.getGraduationSchool());
        confirmStuEdu.setText(gladlyStuLoan.getDegree());
        // Both years must be present. For example, a graduation date of 2020 and an entrance date
        // of 2016 give "4". Text that is not an integer makes parseInt throw
        // NumberFormatException. When either date is empty, the view keeps its layout text.
        if (!TextUtils.isEmpty(gladlyStuLoan.getGraduateDate()) && !TextUtils.isEmpty(gladlyStuLoan.getEntranceDate())) {
            confirmStuTime.setText(String.valueOf(Integer.parseInt(gladlyStuLoan.getGraduateDate()) - Integer.parseInt(gladlyStuLoan.getEntranceDate())));
        }
        confirmStuAddress.setText(gladlyStuLoan.getEducationStreet());
        confirmStuEmergencyContact.setText(gladlyStuLoan.getParentsName());
        confirmRelation.setText(gladlyStuLoan.getColleaguRrelation() + "   " + gladlyStuLoan.getColleaguePhone());
        confirmEmergencyContact.setText(gladlyStuLoan.getColleagueName());
        confirmStuRelation.setText(gladlyStuLoan.getParenRrelation() + "   " + gladlyStuLoan.getParentsPhone());
        // The agreement box starts ticked, so apply works unless the user unticks it.
        ckBox.setChecked(true);
        applyBtn.setOnClickListener(this);
        cancelApplyBtn.setOnClickListener(this);
        tipDialog = new ApplySuccessDialog(this);
        tipDialog.setConfirmListener(this);
        cancelDialog = new ExitDialog(this);
        cancelDialog.setExitListener(this);
        showBorrow.setOnClickListener(this);
        // 13 steps of 500 above 1500 cover 1500 to 8000.
        loanSBbarStu.setMax(13);

        //授信金额 有小数点处理
        String borrowLimit;
        // Cuts everything from the last dot, so "3000.00" becomes "3000" and parseInt below gets
        // an integer string.
        if (gladlyStuLoan.getBorrowLimit().contains(".")) {
            borrowLimit = gladlyStuLoan.getBorrowLimit().substring(0, gladlyStuLoan.getBorrowLimit().lastIndexOf("."));
        } else {
            borrowLimit = gladlyStuLoan.getBorrowLimit();
        }

        if (!TextUtils.isEmpty(borrowLimit)) {
            // This is the inverse of the listener's 1500 + 500 × progress: 3000 gives 6 − 3 = 3.
            // Integer division truncates, so 3250 also gives 3, and amounts under 1500 give a
            // negative value, which SeekBar clamps to 0. It runs before the listener is attached,
            // so setting it does not rewrite the stored limit.
            loanSBbarStu.setProgress((Integer.parseInt(borrowLimit) / 500) - 3);
        }

        // Fires for user drags and for programmatic changes alike, since fromUser is not checked.
        loanSBbarStu.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 3 gives 1500 + 1500, shown as "3000.00  元".
                String money = String.valueOf((progress * 500) + 1500) + ".00  元";
                setSpannedAmount(money, borrowingAmount);

                //设置授信金额
                gladlyStuLoan.setBorrowLimit(String.valueOf((progress * 500) + 1500));
                // The new amount is stored and saved first; the monthly repayment is then computed
                // from AppConfig.interestRateHigh and shown.
                MainApplication.saveGladlyStuLoan(gladlyStuLoan);

                //月还款额
                String applyMonthRepay = CommonUtils.calculateRepayment(AppConfig.interestRateHigh) + "  元";
                setSpannedAmount(applyMonthRepay, applyMonthlyRepay);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Billing mode removes the apply and cancel actions and hides the arrow, and onClick then
        // ignores taps on the borrow row.
        if (fromBillingConfirm) {
            titlebar.setTitleText("账单信息页");
            cancelApplyBtn.setVisibility(View.GONE);
            applyBtn.setVisibility(View.GONE);
            imgconfirmarrows.setVisibility(View.INVISIBLE);
        }

        // Highlights the stored period and saves it again. Any other value, such as "7", leaves
        // every button unhighlighted and the period text from above in place. A null period makes
        // the string switch throw NullPointerException.
        switch (gladlyStuLoan.getBorrowCircle()) {
            case "1":
                selectBorrowCircle(R.id.oneCircelStu);
                break;
            case "2":
                selectBorrowCircle(R.id.twoCircelStu);
                break;
            case "3":
                selectBorrowCircle(R.id.threeCircelStu);
                break;
            case "4":
                selectBorrowCircle(R.id.fourCircelStu);
                break;
            case "5":
                selectBorrowCircle(R.id.fiveCircelStu);
                break;
            case "6":
                selectBorrowCircle(R.id.sixCircelStu);
                break;
            case "12":
                selectBorrowCircle(R.id.twelveCircelStu);
                break;
        }
    }

    /**
     * 第四步加载图片
     */
    private void loadConfirmImages() {
        // Read once here and shared by all five image loads.
        GladlyStuLoan gladlyStuLoan = MainApplication.getGladlyStuLoan();
        // Indexes 0 to 4 map one-to-one onto the five images. Each case passes its own URL, cache
        // file name, view and pair of sizes.
        for (int i = 0; i <= 4; i++) {
            switch (i) {
                case 0:
                    //手持身份证
                    ImageLoaderUtil.getInstance().loadImage(gladlyStuLoan.getHeadPicUrlOne(), ImageLoaderUtil.getCacheFilePath("faceRecognitionProof.jpg"), 120, 160, confirmImgCardThree);
                    break;
                case 1:
                    //身份证正面
                    ImageLoaderUtil.getInstance().loadImage(gladlyStuLoan.getIdCardPicUrlOne(), ImageLoaderUtil.getCacheFilePath("idFrontPhoto.jpg"), 280, 176, confirmImgCardOne);
                    break;
                case 2:
                    //身份证反面
                    ImageLoaderUtil.getInstance().loadImage(gladlyStuLoan.getIdCardPicUrlTwo(), ImageLoaderUtil.getCacheFilePath("idBackPhoto.jpg"), 280, 176, confirmImgCardTwo);
                    break;
                case 3:
                    //学生证封面
                    ImageLoaderUtil.getInstance().loadImage(gladlyStuLoan.getStuPicUrlOne(), ImageLoaderUtil.getCacheFilePath("studentIdCoverPhoto.jpg"), 280, 176, confirmImgStuOne);
                    break;
                case 4:
                    //学生证照片页
                    ImageLoaderUtil.getInstance().loadImage(gladlyStuLoan.getStuPicUrlTwo(), ImageLoaderUtil.getCacheFilePath("studentIdProfilePhoto.jpg"), 280, 176, confirmImgStuTwo);
                    break;
            }
        }
    }


    /**
     * 修改接口
     */
    private void sendSaveBorrowRequest() {

        setHideRequestDialog(false);

        // The options are built the same way as in sendConfirmLoanRequest.
        RequestOptions opt = new RequestOptions();
        opt.setMode(RequestOptions.MODE_LOCAL);
        opt.setConf(CryptoConfig.create(0));
        opt.setTimes(new int[]{-1, 8000});

        // The outer fields carry identity, version and device. The loan details travel as the JSON
        // string placed in bizData.
        ReqSaveBorrowModel req = new ReqSaveBorrowModel();
        req.setSignType("md5");
        req.setAppId("888888");

        req.setToken(MainApplication.getUserInfo().getToken());
        req.setUserName(MainApplication.getUserInfo().getUserName());
        // Only the first element of the returned version array is sent.
        String[] verName = AppUtils.getAppVersion(this, "com.dornenex.puhui");
        req.setAppVersion(verName[0]);

        req.setDeviceSource("ANDROID");


        ReqSaveBorrowBizDataModel bizDataModel = new ReqSaveBorrowBizDataModel();
        // The values are read from the saved loan, so they reflect the latest slider and period
        // choices.
        bizDataModel.setApplyTerm(MainApplication.getGladlyStuLoan().getBorrowCircle());///借款期限
        bizDataModel.setApplyAmt(MainApplication.getGladlyStuLoan().getBorrowLimit());
        // The monthly repayment is recalculated here rather than read back from the screen text.
        bizDataModel.setApplyMonthlyRepay(String.valueOf(CommonUtils.calculateRepayment(AppConfig.interestRateHigh)));
        bizDataModel.setOrderNo(MainApplication.getGladlyStuLoan().getOrderNo());

        String bizData = ModelParser.toJson(bizDataModel);
        req.setBizData(bizData);

        // Signing runs last, once every field including bizData has been set, so a field set after
        // this block is not there when the signature is made. If signing throws, the stack trace
        // is printed and the request is still sent without a sign value set here.
        try {
            String signString = SignMd5Util.getSing(ReqSaveBorrowModel.class, req);
            req.setSign(signString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The reply is parsed as RespSaveBorrowModel and handled in onResponseSucceed, which
        // checks the request's class.
        ResultHolder holder = ResultHolder.create(RespSaveBorrowModel.class, null, null);
        // The URL is the server base string followed by the modify-apply path; both come from
        // string resources.
        sendRequest(RequestCall.create(getString(R.string.Url_Server) + getString(R.string.Home_modifyApplyInfo), req, opt), holder);

    }

    /**
     * 立即申请
     */
    private void sendConfirmLoanRequest() {

        setHideRequestDialog(false);

        RequestOptions opt = new RequestOptions();
        opt.setMode(RequestOptions.MODE_LOCAL);
        opt.setConf(CryptoConfig.create(0));
        opt.setTimes(new int[]{-1, 8000});

        // Built like the modify request, plus sdkVersion and a bizData that also carries the user
        // name, the product number and the source.
        ReqConfirmLoanModel req = new ReqConfirmLoanModel();
        req.setSignType("md5");
        req.setAppId("888888");

        req.setToken(MainApplication.getUserInfo().getToken());
        String[] verName = AppUtils.getAppVersion(this, "com.dornenex.puhui");
        req.setAppVersion(verName[0]);

        req.setDeviceSource("ANDROID");
        req.setUserName(MainApplication.getUserInfo().getUserName());

        //sdk版本为2.0
        req.setSdkVersion("2.0");

        ReqConfirmLoanBizDataModel bizDataModel = new ReqConfirmLoanBizDataModel();
        bizDataModel.setUserName(MainApplication.getUserInfo().getUserName());//userName
        bizDataModel.setOrderNo(MainApplication.getGladlyStuLoan().getOrderNo());//orderNo
        bizDataModel.setProductNo("WLD_00000001_001");//productNo 学生借款
        bizDataModel.setSource("1");//source 固定=1
        bizDataModel.setApplyAmt(MainApplication.getGladlyStuLoan().getBorrowLimit());//借款总金额
        bizDataModel.setApplyTerm(MainApplication.getGladlyStuLoan().getBorrowCircle());///借款期限
        bizDataModel.setApplyMonthlyRepay(String.valueOf(CommonUtils.calculateRepayment(AppConfig.interestRateHigh)));// 月还款金额

        String bizData = ModelParser.toJson(bizDataModel);
        req.setBizData(bizData);

        try {
            // Same signing order as the modify request: every field, bizData included, is set
            // before the signature is made.
            String signString = SignMd5Util.getSing(ReqConfirmLoanModel.class, req);
            req.setSign(signString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ResultHolder holder = ResultHolder.create(RespConfirmLoanModel.class, null, null);
        // The reply comes back as RespConfirmLoanModel to onResponseSucceed.
        sendRequest(RequestCall.create(getString(R.string.Url_Server) + getString(R.string.Home_StuStepApplyConfirm), req, opt), holder);

    }


    /**
     * Receives both the ButterKnife-bound clicks listed in the annotation and the borrow-row,
     * apply and cancel clicks registered in onCreate, which is why ids outside the annotation have
     * cases too. Any other id does nothing.
     */
    @OnClick({R.id.oneCircelStu, R.id.twoCircelStu, R.id.threeCircelStu, R.id.fourCircelStu, R.id.fiveCircelStu, R.id.sixCircelStu, R.id.twelveCircelStu, R.id.saveBorrow,})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.borrowLLyt:
                if (!fromBillingConfirm) {
                    // A gone edit area becomes visible with the red arrow. Any other state,
                    // visible or invisible, becomes gone with the grey arrow.
                    if (updateBorrowLLyt.getVisibility() == View.GONE) {
                        imgconfirmarrows.setImageResource(R.drawable.confirm_red_arrows);
                        updateBorrowLLyt.setVisibility(View.VISIBLE);
                    } else {
                        imgconfirmarrows.setImageResource(R.drawable.confirm_grey_arrows);
                        updateBorrowLLyt.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.oneCircelStu:
                selectBorrowCircle(R.id.oneCircelStu);
                break;
            case R.id.twoCircelStu:
                selectBorrowCircle(R.id.twoCircelStu);
                break;
            case R.id.threeCircelStu:
                selectBorrowCircle(R.id.threeCircelStu);
                break;
            case R.id.fourCircelStu:
                selectBorrowCircle(R.id.fourCircelStu);
                break;
            case R.id.fiveCircelStu:
                selectBorrowCircle(R.id.fiveCircelStu);
                break;
            case R.id.sixCircelStu:
                selectBorrowCircle(R.id.sixCircelStu);
                break;
            case R.id.twelveCircelStu:
                selectBorrowCircle(R.id.twelveCircelStu);
                break;
            case R.id.saveBorrow:
                sendSaveBorrowRequest();

                break;
            case R.id.apply_stuBtn:
                // Nothing is sent unless the agreement box is ticked; otherwise only a toast
                // appears.
                if (ckBox.isChecked()) {
                    sendConfirmLoanRequest();

                } else {
                    Toast.makeText(this, "请点选同意借款协议", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.cancel_apply_stuBtn:
                // Confirming this dialog reaches onExit, which finishes the screen.
                cancelDialog.show();
                break;

        }
    }

    @Override
    public void onResponseSucceed(RequestModel q, ResponseModel r, boolean updateCache) {
        // Both kinds of reply arrive here. The request object's class picks the branch, and each
        // branch casts r to the matching response class.
        super.onResponseSucceed(q, r, updateCache);
        if (q instanceof ReqConfirmLoanModel) {
            RespConfirmLoanModel resp = (RespConfirmLoanModel) r;
            RespConfirmLoanDataModel dataModel = resp.getData();
            // "0000" is success. ApplySuccessAty is opened with the same product number sent in
            // the request, and this screen closes.
            if ("0000".equals(resp.getCode())) {
                //跳转到申请成功页面
                Intent intent = new Intent(this, ApplySuccessAty.class);
                intent.putExtra("productType", "WLD_00000001_001");
                startActivity(intent);
                this.finish();
            } else {
                // "1002" also broadcasts the exit-account action, and the error toast below is
                // still shown afterwards.
                if ("1002".equals(resp.getCode())) {
                    sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
                }
                // Shows the data block's operMsg when the reply has data; otherwise falls back to
                // the top-level msg.
                if (dataModel != null) {
                    Toast.makeText(this, dataModel.getOperMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, resp.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        }

        if (q instanceof ReqSaveBorrowModel) {
            RespSaveBorrowModel resp = (RespSaveBorrowModel) r;
            // On success the screen stays open and only shows the server's message.
            if ("0000".equals(resp.getCode())) {
                Toast.makeText(this, resp.getMsg(), Toast.LENGTH_SHORT).show();//提交成功
            } else {
                if ("1002".equals(resp.getCode())) {
                    sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
                }
                MyToast.getInstance(this).show(resp.getMsg(), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onConfirm() {
        // Broadcasts the module-change action with data 0, then closes without a transition
        // animation.
        Intent intent = new Intent("com.dornenex.puhui.ACTION_CHANGE_MODULE");
        intent.putExtra(getString(R.string.data), 0);
        sendBroadcast(intent);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onExit() {
        finish();
    }

    @Override
    protected void finishNow() {
        this.finish();
    }


    @Override
    public void onResponseFailed(RequestModel q, AccessResult result) {
        super.onResponseFailed(q, result);
        // The no-net-data content is replaced by the no-network message. Any other content is cast
        // to String and shown as it is.
        if (getResources().getString(R.string.Error_No_NetData).equals(result.getContent())) {
            Toast.makeText(this, getResources().getString(R.string.Error_No_Net), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, (String) result.getContent(), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void leftMenu() {
        // In billing mode, back only closes the screen. Otherwise it returns to
        // StuStepApplyThreeAty, with the animation suppressed both by the intent flag and by
        // overridePendingTransition(0, 0).
        if (fromBillingConfirm) {
            this.finish();
        } else {
            Intent ourIntent = new Intent(this, StuStepApplyThreeAty.class);
            ourIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(ourIntent);
            finish();
            overridePendingTransition(0, 0);
        }

    }


    /**
     * Each case sets borrowCircle, gives its own button the pressed background with white text,
     * and resets the other six to the normal background with grey text. Afterwards the period is
     * saved to the shared loan object and the period text and monthly repayment are redrawn, so
     * calls from onCreate and from onClick end in the same state.
     */
    private void selectBorrowCircle(int id) {
        GladlyStuLoan gladlyStuLoan = MainApplication.getGladlyStuLoan();
        switch (id) {
            case R.id.oneCircelStu:
                borrowCircle = "1";
                oneCircleStu.setBackgroundResource(R.drawable.home_round_bg_pressed);
                oneCircleStu.setTextColor(Color.parseColor("#ffffff"));
                twoCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                twoCircleStu.setTextColor(Color.parseColor("#929292"));
                threeCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                threeCircleStu.setTextColor(Color.parseColor("#929292"));
                fourCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                fourCircleStu.setTextColor(Color.parseColor("#929292"));
                fiveCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                fiveCircleStu.setTextColor(Color.parseColor("#929292"));
                sixCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                sixCircleStu.setTextColor(Color.parseColor("#929292"));
                twelveCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                twelveCircleStu.setTextColor(Color.parseColor("#929292"));

                break;
            case R.id.twoCircelStu:
                borrowCircle = "2";
                twoCircleStu.setBackgroundResource(R.drawable.home_round_bg_pressed);
                twoCircleStu.setTextColor(Color.parseColor("#ffffff"));
                oneCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                oneCircleStu.setTextColor(Color.parseColor("#929292"));
                threeCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                threeCircleStu.setTextColor(Color.parseColor("#929292"));
                fourCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                fourCircleStu.setTextColor(Color.parseColor("#929292"));
                fiveCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                fiveCircleStu.setTextColor(Color.parseColor("#929292"));
                sixCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                sixCircleStu.setTextColor(Color.parseColor("#929292"));
                twelveCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                twelveCircleStu.setTextColor(Color.parseColor("#929292"));
                break;
            case R.id.threeCircelStu:
                borrowCircle = "3";
                threeCircleStu.setBackgroundResource(R.drawable.home_round_bg_pressed);
                threeCircleStu.setTextColor(Color.parseColor("#ffffff"));
                oneCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                oneCircleStu.setTextColor(Color.parseColor("#929292"));
                twoCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                twoCircleStu.setTextColor(Color.parseColor("#929292"));
                fourCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                fourCircleStu.setTextColor(Color.parseColor("#929292"));
                fiveCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                fiveCircleStu.setTextColor(Color.parseColor("#929292"));
                sixCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                sixCircleStu.setTextColor(Color.parseColor("#929292"));
                twelveCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                twelveCircleStu.setTextColor(Color.parseColor("#929292"));
                break;
            case R.id.fourCircelStu:
                borrowCircle = "4";
                fourCircleStu.setBackgroundResource(R.drawable.home_round_bg_pressed);
                fourCircleStu.setTextColor(Color.parseColor("#ffffff"));
                oneCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                oneCircleStu.setTextColor(Color.parseColor("#929292"));
                twoCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                twoCircleStu.setTextColor(Color.parseColor("#929292"));
                threeCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                threeCircleStu.setTextColor(Color.parseColor("#929292"));
                fiveCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                fiveCircleStu.setTextColor(Color.parseColor("#929292"));
                sixCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                sixCircleStu.setTextColor(Color.parseColor("#929292"));
                twelveCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                twelveCircleStu.setTextColor(Color.parseColor("#929292"));
                break;
            case R.id.fiveCircelStu:
                borrowCircle = "5";
                fiveCircleStu.setBackgroundResource(R.drawable.home_round_bg_pressed);
                fiveCircleStu.setTextColor(Color.parseColor("#ffffff"));
                oneCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                oneCircleStu.setTextColor(Color.parseColor("#929292"));
                twoCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                twoCircleStu.setTextColor(Color.parseColor("#929292"));
                threeCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                threeCircleStu.setTextColor(Color.parseColor("#929292"));
                fourCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                fourCircleStu.setTextColor(Color.parseColor("#929292"));
                sixCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                sixCircleStu.setTextColor(Color.parseColor("#929292"));
                twelveCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                twelveCircleStu.setTextColor(Color.parseColor("#929292"));
                break;
            case R.id.sixCircelStu:
                borrowCircle = "6";
                sixCircleStu.setBackgroundResource(R.drawable.home_round_bg_pressed);
                sixCircleStu.setTextColor(Color.parseColor("#ffffff"));
                oneCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                oneCircleStu.setTextColor(Color.parseColor("#929292"));
                twoCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                twoCircleStu.setTextColor(Color.parseColor("#929292"));
                threeCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                threeCircleStu.setTextColor(Color.parseColor("#929292"));
                fourCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                fourCircleStu.setTextColor(Color.parseColor("#929292"));
                fiveCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                fiveCircleStu.setTextColor(Color.parseColor("#929292"));
                twelveCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                twelveCircleStu.setTextColor(Color.parseColor("#929292"));
                break;
            case R.id.twelveCircelStu:
                borrowCircle = "12";
                twelveCircleStu.setBackgroundResource(R.drawable.home_round_bg_pressed);
                twelveCircleStu.setTextColor(Color.parseColor("#ffffff"));
                oneCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                oneCircleStu.setTextColor(Color.parseColor("#929292"));
                twoCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                twoCircleStu.setTextColor(Color.parseColor("#929292"));
                threeCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                threeCircleStu.setTextColor(Color.parseColor("#929292"));
                fourCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                fourCircleStu.setTextColor(Color.parseColor("#929292"));
                fiveCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                fiveCircleStu.setTextColor(Color.parseColor("#929292"));
                sixCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                sixCircleStu.setTextColor(Color.parseColor("#929292"));
                break;
        }


        //设置借款期限
        gladlyStuLoan.setBorrowCircle(borrowCircle);
        // Saved before the monthly repayment is recalculated below.
        MainApplication.saveGladlyStuLoan(gladlyStuLoan);

        // Same format and spans as in onCreate. For example, "12个月 (12期 ) " has "(12期 ) " drawn
        // smaller and grey.
        String time = gladlyStuLoan.getBorrowCircle() + "个月 (" + gladlyStuLoan.getBorrowCircle() + "期 ) ";
        SpannableString spannableString1 = new SpannableString(time);
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(14, true);
        spannableString1.setSpan(ass1, time.lastIndexOf("("), time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#929292"));
        spannableString1.setSpan(foregroundColorSpan1, time.lastIndexOf("("), time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        borrowingTime.setText(spannableString1);

        // Recomputed after each period change, because the repayment shown has to follow the new
        // period.
        String applyMonthRepay = CommonUtils.calculateRepayment(AppConfig.interestRateHigh) + "  元";
        setSpannedAmount(applyMonthRepay, applyMonthlyRepay);

    }

    /**
     * Shrinks the last character to 13 dp and colours it grey; both callers end the text with 元.
     * An empty string would start the span at −1, and setSpan would throw.
     */
    private void setSpannedAmount(String money, TextView textView) {
        SpannableString spannableString = new SpannableString(money);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
        spannableString.setSpan(ass, money.length() - 1, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#929292"));
        spannableString.setSpan(foregroundColorSpan, money.length() - 1, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }
}
