/*
 * Runs the first step of a student loan application. If no login token is stored, the screen shows
 * a login guide; otherwise it shows the form for personal, school and loan data. Every edit, focus
 * change, dialog pick, seek bar move and period tap writes into the shared `GladlyStuLoan` from
 * `MainApplication` and saves it. `onResume` refills the widgets from that stored object, so the
 * stored loan, not the widgets, carries values between screens. The next button either passes the
 * typed credentials and loan terms to `LoginGuideManager`, or validates the form and sends a
 * signed request whose success opens step two. A countdown run by a Timer and a main-thread
 * Handler limits how often a verification code can be requested.
 */
package com.dornenex.puhui.models.home.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.dornenex.puhui.models.home.network.reqmodel.ReqStuStepEducationModel;
import com.dornenex.puhui.models.home.network.reqmodel.ReqStuStepOneBizDataModel;
import com.dornenex.puhui.models.home.network.reqmodel.ReqStuStepOneModel;
import com.dornenex.puhui.models.home.network.reqmodel.ReqStuStepProfileModel;
import com.dornenex.puhui.models.home.network.reqmodel.ReqWorkStepOneLoanApplyModel;
import com.dornenex.puhui.models.home.network.resmodel.RespStuStepOneModel;
import com.dornenex.puhui.models.home.ui.adapter.UniversitySearchAdapter;
import com.dornenex.puhui.models.home.ui.dialog.ChoiceListDialog;
import com.dornenex.puhui.models.home.util.CommonUtils;
import com.dornenex.puhui.models.home.util.IdCardUtil;
import com.dornenex.puhui.models.home.util.LocalDataUtil;
import com.dornenex.puhui.models.home.util.LoginGuideManager;
import com.dornenex.puhui.models.personalcenter.network.reqmodel.ReqVerifyCodeModel;
import com.dornenex.puhui.models.personalcenter.network.resmodel.RespResetPwdCodeModel;
import com.dornenex.puhui.models.personalcenter.ui.activity.MyLoanAty;
import com.dornenex.puhui.models.personalcenter.ui.activity.RepaymentServiceAty;
import com.dornenex.puhui.models.personalcenter.ui.view.ApplyRoundUI;
import com.dornenex.puhui.models.personalcenter.validation.Validator;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own text, click, focus, title bar, dialog item and login-guide listener. The
 * shared handlers below therefore receive events from many views and tell them apart by view id.
 */
public class StuStepApplyOneAty extends BaseNetActivity implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, NewTitlebar.TitlebarListener, ChoiceListDialog.ItemSelectListener, LoginGuideManager.GuideCallback {
    private NewTitlebar titleBar;
    private ScrollView parentScrollView;
    private LinearLayout loginGuideLayout;
    private ApplyRoundUI roundUI;

    private LinearLayout stuLayout;
    private AutoCompleteTextView stuEdit;
    private TextView stuTxt;

    private LinearLayout loanLayout;
    private TextView loanInfoTxt;
    private TextView loanTxt;
    private LinearLayout houseLayout;
    private TextView houseInfoTxt;
    private TextView houseTxt;
    private LinearLayout carLayout;
    private TextView carInfoTxt;
    private TextView carTxt;
    private LinearLayout creditLayout;
    private TextView creditInfoTxt;
    private TextView creditTxt;
    private LinearLayout educationLayout;
    private TextView educationInfoTxt;
    private TextView educationTxt;
    private LinearLayout schoolTimeLayout;
    private TextView schoolTimeInfoTxt;
    private TextView schoolTimeTxt;

    private Button nextButton;

    private ChoiceListDialog selectDialog;//选择条目对话框

    private EditText userNameEdit;//用户名Edit
    private EditText telEdit, verifyEdit;
    private TextView getVerifyTxt;

    /**
     * A value of 60 means idle: `sendVerifyCode` only starts a request at 60. The timer counts it
     * down to 0 and the handler then puts it back to 60.
     */
    private int countdown = 60;
    /**
     * A new timer is created for each code request. It is cancelled by the handler when the count
     * reaches 0, and in `onDestroy`.
     */
    private Timer timer;

    /**
     * The bound fields are package-private because the binder class assigns them directly; making
     * them private would break that assignment.
     */
    @Bind(R.id.updateBorrowLLyt)
    LinearLayout updateBorrowLLyt;
    @Bind(R.id.imgconfirmarrows)
    ImageView imgconfirmarrows;
    @Bind(R.id.borrowLLyt)
    LinearLayout showBorrow;
    @Bind(R.id.home_loanSBbar_Stu)
    SeekBar loanSBbarStu;
    @Bind(R.id.borrowingTime)
    TextView borrowingTime;
    @Bind(R.id.borrowingAmountTxt)
    TextView borrowingAmount;
    @Bind(R.id.applyMonthlyRepay)
    TextView applyMonthlyRepay;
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
    @Bind(R.id.stulimitLLyt)
    LinearLayout stulimitLLyt;
    private TextView nameTxt;
    private EditText nameEdit;
    private TextView ageTxt;
    private EditText ageEdit;
    private TextView cardTxt;
    private EditText cardEdit;
    /**
     * Holds the period picked in `selectBorrowCycle` until it is copied into the stored loan.
     */
    String borrowCycle = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stuapplyone_layout);
        // Binding must come after `setContentView`, because the binder looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        parentScrollView = (ScrollView) findViewById(R.id.parentOneSV);

        loginGuideLayout = (LinearLayout) findViewById(R.id.loginuserguideLLyt);//登录引导
        // Runs only after both the scroll view and the guide layout are found, because it toggles
        // their visibility.
        refreshLoginView();

        titleBar = (NewTitlebar) findViewById(R.id.custom_stuapply_ntbar);
        titleBar.setNtBarListener(this);
        titleBar.setTitleText("个人信息");

        roundUI = (ApplyRoundUI) findViewById(R.id.custom_round_one);
        roundUI.setStep(1);

        nameTxt = (TextView) findViewById(R.id.nameTxt);
        nameEdit = (EditText) findViewById(R.id.nameEt);
        // Each text field saves the loan when it gains or loses focus; the text watcher callbacks
        // attached here are empty.
        nameEdit.setOnFocusChangeListener(this);
        nameEdit.addTextChangedListener(this);

        ageTxt = (TextView) findViewById(R.id.ageTxt);
        ageEdit = (EditText) findViewById(R.id.ageEt);
        ageEdit.setOnFocusChangeListener(this);
        ageEdit.addTextChangedListener(this);

        cardTxt = (TextView) findViewById(R.id.cardTxt);
        cardEdit = (EditText) findViewById(R.id.cardEt);
        cardEdit.setOnFocusChangeListener(this);
        cardEdit.addTextChangedListener(this);

        loanLayout = (LinearLayout) findViewById(R.id.loanLLyt);
        loanLayout.setOnClickListener(this);
        loanInfoTxt = (TextView) findViewById(R.id.loadinfotxt);
        loanTxt = (TextView) findViewById(R.id.loantxt);

        houseLayout = (LinearLayout) findViewById(R.id.houseLLyt);
        houseLayout.setOnClickListener(this);
        houseInfoTxt = (TextView) findViewById(R.id.houseinfotxt);
        houseTxt = (TextView) findViewById(R.id.housetxt);

        carLayout = (LinearLayout) findViewById(R.id.carLLyt);
        carLayout.setOnClickListener(this);
        carInfoTxt = (TextView) findViewById(R.id.carinfotxt);
        carTxt = (TextView) findViewById(R.id.cartxt);

        creditLayout = (LinearLayout) findViewById(R.id.creaditLLyt);
        creditLayout.setOnClickListener(this);
        creditInfoTxt = (TextView) findViewById(R.id.creditinfotxt);
        creditTxt = (TextView) findViewById(R.id.credittxt);

        stuLayout = (LinearLayout) findViewById(R.id.stuLLyt);
        stuTxt = (TextView) findViewById(R.id.stuTxt);
        stuEdit = (AutoCompleteTextView) findViewById(R.id.stuEt);
        stuEdit.setOnFocusChangeListener(this);
        stuEdit.addTextChangedListener(this);
        stuEdit.setAdapter(new UniversitySearchAdapter(getApplicationContext(),
                R.layout.auto_list_item, null, "name", R.id.autodatainfotxt));

        educationLayout = (LinearLayout) findViewById(R.id.educationLLyt);
        educationLayout.setOnClickListener(this);
        educationInfoTxt = (TextView) findViewById(R.id.educationinfotxt);
        educationTxt = (TextView) findViewById(R.id.educationtxt);

        schoolTimeLayout = (LinearLayout) findViewById(R.id.schooltimeLLyt);
        schoolTimeLayout.setOnClickListener(this);
        schoolTimeInfoTxt = (TextView) findViewById(R.id.schooltimeinfotxt);
        schoolTimeTxt = (TextView) findViewById(R.id.schooltimetxt);

        nextButton = (Button) findViewById(R.id.stepOneNextBtn);
        nextButton.setOnClickListener(this);

        // Initialized before any click can reach the static `LocalDataUtil` lookups used by the
        // dialogs and by validation.
        LocalDataUtil.getInstance().init(this);
        //声明对话框
        selectDialog = new ChoiceListDialog(this);
        selectDialog.setItemSelectListener(this);

        userNameEdit = (EditText) findViewById(R.id.etUserName);//注册时用户名
        telEdit = (EditText) findViewById(R.id.register_etTel);//电话
        verifyEdit = (EditText) findViewById(R.id.register_etVerify);//验证码
        getVerifyTxt = (TextView) findViewById(R.id.register_txtGetVerify);//获取验证码
        getVerifyTxt.setOnClickListener(this);

        LoginGuideManager.getInstance().init(this);

        LoginGuideManager.getInstance().setCallback(this);

        showBorrow.setOnClickListener(this);

        // Progress maps to amount as progress*500+1500, so a maximum of 13 gives a range of 1500
        // to 8000. For example, progress 13 gives 13*500+1500 = 8000.
        loanSBbarStu.setMax(13);
        final GladlyStuLoan loan = MainApplication.getGladlyStuLoan();
        // Shows the stored limit followed by the unit; the spans below shrink the last character,
        // the unit, to 14sp and grey it.
        String strAmount = loan.getBorrowLimit() + " 元";
        SpannableString spannableString = new SpannableString(strAmount);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);
        spannableString.setSpan(sizeSpan, strAmount.length() - 1, strAmount.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#929292"));

        spannableString.setSpan(colorSpan, strAmount.length() - 1, strAmount.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        borrowingAmount.setText(spannableString);

        String amountLimit;
        // Drops the decimal part before parsing, so "3000.00" becomes "3000".
        if (loan.getBorrowLimit().contains(".")) {
            amountLimit = loan.getBorrowLimit().substring(0,
                    loan.getBorrowLimit().lastIndexOf("."));
        } else {
            amountLimit = loan.getBorrowLimit();
        }
        // Sets progress to limit/500-3. For 3000 that is 6-3 = 3, which the listener maps back to
        // 3*500+1500 = 3000. Integer division rounds down: 3200 also gives 3. An empty limit
        // leaves progress at 0.
        if (!TextUtils.isEmpty(amountLimit)) {
            loanSBbarStu.setProgress((Integer.parseInt(amountLimit) / 500) - 3);
        }
        // The listener is attached after the initial `setProgress`, so placing the thumb at
        // startup fires no callback and does not overwrite the stored limit.
        loanSBbarStu.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {

                // Example: progress 2 displays "2500.00  元" but stores "2500", without decimals.
                String strAmount = String.valueOf(arg1 * 500 + 1500) + ".00" + "  元";
                showAmountText(strAmount, borrowingAmount);
                loan.setBorrowLimit(String.valueOf(arg1 * 500 + 1500));
                // Saves on every progress change, including each step while dragging.
                MainApplication.saveGladlyStuLoan(loan);

                // The monthly repayment is recomputed only after the new limit has been saved.
                showAmountText(String.valueOf(CommonUtils.calculateRepayment(
                        AppConfig.interestRateHigh.doubleValue()) + "  元"), applyMonthlyRepay);

            }
        });

        // Restores the highlighted period from the stored loan. A stored value other than these
        // seven highlights no button and leaves `borrowingTime` unset.
        switch (loan.getBorrowCircle()) {
            case "1":
                selectBorrowCycle(R.id.oneCircelStu);
                break;
            case "2":
                selectBorrowCycle(R.id.twoCircelStu);
                break;
            case "3":
                selectBorrowCycle(R.id.threeCircelStu);
                break;
            case "4":
                selectBorrowCycle(R.id.fourCircelStu);
                break;
            case "5":
                selectBorrowCycle(R.id.fiveCircelStu);
                break;
            case "6":
                selectBorrowCycle(R.id.sixCircelStu);
                break;
            case "12":
                selectBorrowCycle(R.id.twelveCircelStu);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // `onResume` runs after `onCreate` and on every return to this screen, so the widgets
        // always show what the stored loan holds at that moment.
        fillFromLoan();
    }

    @Override
    public void onNothing() {
        refreshLoginView();
    }

    @Override
    public void onLoanPage() {
        // `finish()` after opening the page means Back does not return to this form.
        startActivity(new Intent(this, MyLoanAty.class));
        finish();
    }

    @Override
    public void onRepayPage() {
        startActivity(new Intent(this, RepaymentServiceAty.class));
        finish();
    }

    /**
     * 登录引导刷新UI的方法
     */
    private void refreshLoginView() {//登录界面刷新
        // A non-empty token counts as logged in and shows the form; an empty token shows the login
        // guide instead.
        if (!TextUtils.isEmpty(MainApplication.getUserInfo().getToken())) {
            parentScrollView.setVisibility(View.VISIBLE);
            loginGuideLayout.setVisibility(View.GONE);
        } else {
            parentScrollView.setVisibility(View.GONE);
            loginGuideLayout.setVisibility(View.VISIBLE);
        }
    }

    private void fillFromLoan() {

        GladlyStuLoan loan = MainApplication.getGladlyStuLoan();

        // Setting text on the edits also calls the text watcher methods, but those are empty, so
        // refilling does not trigger a save.
        nameEdit.setText(loan.getRealName());
        ageEdit.setText(loan.getAge());
        cardEdit.setText(loan.getIdCard());
        stuEdit.setText(loan.getGraduationSchool());
        loanTxt.setText(loan.getLoanPurpose());
        houseTxt.setText(loan.getPropertType());
        carTxt.setText(loan.getHaveCar());
        creditTxt.setText(loan.getCreditConditions());
        educationTxt.setText(loan.getDegree());
        // The date range is shown only when an entrance date is stored; otherwise `schoolTimeTxt`
        // is not filled from the loan here.
        if (!TextUtils.isEmpty(loan.getEntranceDate())) {
            schoolTimeTxt.setText(loan.getEntranceDate() + " - "
                    + loan.getGraduateDate());
        }
    }

    @Override
    public void onItemSelected(String data, int viewId) {
        AppUtils.hideKeyboard(this);
        GladlyStuLoan loan = MainApplication.getGladlyStuLoan();
        switch (viewId) {
            case R.id.loanLLyt:
                loanTxt.setText(data);
                loan.setLoanPurpose(data);
                break;
            case R.id.houseLLyt:
                houseTxt.setText(data);
                loan.setPropertType(data);
                break;
            case R.id.carLLyt:
                carTxt.setText(data);
                loan.setHaveCar(data);
                break;
            case R.id.creaditLLyt:
                creditTxt.setText(data);
                loan.setCreditConditions(data);
                break;
            case R.id.educationLLyt:
                educationTxt.setText(data);
                loan.setDegree(data);
                break;
        }
        MainApplication.saveGladlyStuLoan(loan);

    }

    @Override
    public void onItemSelected(Object data, int viewId) {

    }


    @Override
    public void onFocusChange(View view, boolean add) {
        saveLoanInfo();
    }

    /**
     * Copies the four free-text fields into the stored loan. Age is stored here but never checked
     * in `submitStepOne`.
     */
    private void saveLoanInfo() {
        GladlyStuLoan loan = MainApplication.getGladlyStuLoan();

        loan.setRealName(String.valueOf(nameEdit.getText()));

        loan.setAge(String.valueOf(ageEdit.getText()));
        loan.setIdCard(String.valueOf(cardEdit.getText()));
        loan.setGraduationSchool(String.valueOf(stuEdit.getText()));
        MainApplication.saveGladlyStuLoan(loan);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Reached through `setOnClickListener(this)` for the layouts, the buttons and the code link,
     * and through the binder's debounced listeners for the seven period buttons.
     */
    @Override
    @OnClick({R.id.oneCircelStu, R.id.twoCircelStu, R.id.threeCircelStu,
            R.id.fourCircelStu, R.id.fiveCircelStu, R.id.sixCircelStu, R.id.twelveCircelStu})
    public void onClick(View view) {
        // Before dispatching, every click hides the keyboard and saves the typed text. It then
        // moves focus to the name field, so an edit that still held focus is saved now, not only
        // by a later focus change.
        AppUtils.hideKeyboard(this);
        saveLoanInfo();//保存贷款数据
        nameEdit.setFocusable(true);
        nameEdit.setFocusableInTouchMode(true);
        nameEdit.requestFocus();
        switch (view.getId()) {
            case R.id.loanLLyt:
                // Passing the layout id lets `onItemSelected` route the picked text back to this
                // field.
                selectDialog.showItems(LocalDataUtil.getLoanPurposes("loanPurpose"), R.id.loanLLyt, "贷款用途");
                break;
            case R.id.houseLLyt:
                selectDialog.showItems(
                        LocalDataUtil.getHouseProperties("houseProperty"), R.id.houseLLyt, "名下房产");
                break;
            case R.id.carLLyt:
                selectDialog.showItems(
                        LocalDataUtil.getPrivateCars("privateCar"), R.id.carLLyt, "名下是否有车");
                break;
            case R.id.creaditLLyt:
                selectDialog.showItems(
                        LocalDataUtil.getCreditSales("creditSales"), R.id.creaditLLyt, "信用情况");
                break;
            case R.id.educationLLyt:
                selectDialog.showItems(LocalDataUtil.getEducations("education"), R.id.educationLLyt, "学历");
                break;
            case R.id.schooltimeLLyt:
                //在校时间
                Intent intent = new Intent(this,
                        EntranceDateAty.class);
                startActivity(intent);
                break;
            case R.id.borrowLLyt:
                // Toggles the amount and period panel and swaps the arrow image to match its
                // state.
                if (updateBorrowLLyt.getVisibility() == View.GONE) {
                    imgconfirmarrows.setImageResource(R.drawable.repayment_detail_group_right_img1);
                    updateBorrowLLyt.setVisibility(View.VISIBLE);
                } else {
                    imgconfirmarrows.setImageResource(R.drawable.right_apply_icon);
                    updateBorrowLLyt.setVisibility(View.GONE);
                }
                break;
            // Every period button goes through `selectBorrowCycle`, which both highlights it and
            // stores the term.
            case R.id.oneCircelStu:
                selectBorrowCycle(view.getId());
                break;
            case R.id.twoCircelStu:
                selectBorrowCycle(view.getId());
                break;
            case R.id.threeCircelStu:
                selectBorrowCycle(view.getId());
                break;
            case R.id.fourCircelStu:
                selectBorrowCycle(view.getId());
                break;
            case R.id.fiveCircelStu:
                selectBorrowCycle(view.getId());
                break;
            case R.id.sixCircelStu:
                selectBorrowCycle(view.getId());
                break;
            case R.id.twelveCircelStu:
                selectBorrowCycle(view.getId());
                break;
            case R.id.register_txtGetVerify://获取验证码
                sendVerifyCode();
                break;
            case R.id.stepOneNextBtn:
                // Without a token, the typed user name, code and phone go to the login guide
                // together with the stored term, limit and computed repayment. With a token, the
                // form is validated and submitted instead.
                if (TextUtils.isEmpty(MainApplication.getUserInfo().getToken())) {
                    GladlyStuLoan loan = MainApplication.getGladlyStuLoan();
                    LoginGuideManager.getInstance().requestLogin(String.valueOf(
                                    userNameEdit.getText()), "WLD_00000001_001", String.valueOf(CommonUtils.calculateRepayment(AppConfig.interestRateHigh)),
                            loan.getBorrowCircle(),
                            loan.getBorrowLimit(),
                            String.valueOf(verifyEdit.getText()), String.valueOf(telEdit.getText()));
                } else {
                    submitStepOne();
                }

                break;
        }


    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast. An empty
     * name and a name rejected by `isChineseName` show the same message.
     */
    private void submitStepOne() {

        if (TextUtils.isEmpty(String.valueOf(nameEdit.getText()))) {
            Toast.makeText(this, "请输入您的姓名", Toast.LENGTH_SHORT).show();
            return;
        } else if (!CommonUtils.isChineseName(String.valueOf(nameEdit.getText()))) {
            Toast.makeText(this, "请输入您的姓名", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(String.valueOf(cardEdit.getText())) || !IdCardUtil.isValidIdCard(String.valueOf(cardEdit.getText()))) {
            Toast.makeText(this, "请输入有效身份证号", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(String.valueOf(loanTxt.getText()))) {
            Toast.makeText(this, "请选择贷款用途", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(String.valueOf(houseTxt.getText()))) {
            Toast.makeText(this, "请选择名下房产", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(String.valueOf(carTxt.getText()))) {
            Toast.makeText(this, "请选择名下是否有车", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(String.valueOf(creditTxt.getText()))) {
            Toast.makeText(this, "请选择信用情况", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(String.valueOf(stuEdit.getText()))) {
            Toast.makeText(this, "请输入有效的毕业院校", Toast.LENGTH_SHORT).show();
            return;
        } else if (!TextUtils.isEmpty(String.valueOf(stuEdit.getText())) && TextUtils
                .isEmpty(LocalDataUtil.getUniversityId(String.valueOf(stuEdit.getText())))) {
            Toast.makeText(this, "请输入有效的毕业院校", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(String.valueOf(educationTxt.getText()))) {
            Toast.makeText(this, "请选择您的学历", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(String.valueOf(schoolTimeTxt.getText()))) {
            Toast.makeText(this, "在校时间不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // Passes false here, whereas `sendVerifyCode` passes true.
        this.setHideRequestDialog(false);
        RequestOptions ro = new RequestOptions();
        ro.setMode(RequestOptions.MODE_LOCAL);
        ro.setConf(CryptoConfig.create(0));
        // Uses the same mode, crypto config and timing array as the verification code request.
        ro.setTimes(new int[]{-1, 8000});

        ReqStuStepOneModel stuStepOneReq = new ReqStuStepOneModel();
        stuStepOneReq.setSignType("md5");
        stuStepOneReq.setAppId("YOUR_APP_ID");
        stuStepOneReq.setToken(MainApplication.getUserInfo().getToken());
        stuStepOneReq.setAppVersion(AppUtils.getAppVersion(this, "com.dornenex.puhui")[0]);
        stuStepOneReq.setDeviceSource("ANDROID");
        stuStepOneReq.setUserName(MainApplication.getUserInfo().getUserName());

        ReqStuStepOneBizDataModel data = new ReqStuStepOneBizDataModel();
        ReqStuStepEducationModel education = new ReqStuStepEducationModel();
        // Choices are stored as display names and turned into dictionary ids only at submit.
        // Dates, school, ID card and name are sent as stored text.
        education.setDegree(LocalDataUtil.getDictIdByName(MainApplication.getGladlyStuLoan().getDegree()));
        education.setEntranceDate(MainApplication.getGladlyStuLoan().getEntranceDate());
        education.setGraduateDate(MainApplication.getGladlyStuLoan().getGraduateDate());
        education.setGraduationSchool(MainApplication.getGladlyStuLoan().getGraduationSchool());

        ReqStuStepProfileModel profile = new ReqStuStepProfileModel();
        profile.setOrderNo(MainApplication.getGladlyStuLoan().getOrderNo());
        profile.setCreditConditions(LocalDataUtil.getDictIdByName(MainApplication.getGladlyStuLoan().getCreditConditions()));
        profile.setHaveCar(LocalDataUtil.getDictIdByName(MainApplication.getGladlyStuLoan().getHaveCar()));
        profile.setIdcard(MainApplication.getGladlyStuLoan().getIdCard());
        profile.setLoanPurpose(LocalDataUtil.getDictIdByName(MainApplication.getGladlyStuLoan().getLoanPurpose()));
        profile.setPropertyType(LocalDataUtil.getDictIdByName(MainApplication.getGladlyStuLoan().getPropertType()));
        profile.setRealname(MainApplication.getGladlyStuLoan().getRealName());
        profile.setUserName(MainApplication.getUserInfo().getUserName());

        data.setEducation(education);
        data.setProfile(profile);

        ReqWorkStepOneLoanApplyModel apply = new ReqWorkStepOneLoanApplyModel();
        // The amount is whatever string the loan holds: without decimals after a seek bar move,
        // otherwise as originally stored.
        apply.setApplyAmt(MainApplication.getGladlyStuLoan().getBorrowLimit());
        apply.setApplyTerm(MainApplication.getGladlyStuLoan().getBorrowCircle());
        apply.setApplyMonthlyRepay(
                String.valueOf(CommonUtils.calculateRepayment(AppConfig.interestRateHigh.doubleValue())));
        data.setLoanApply(apply);

        // Business data travels as one JSON string inside the outer request.
        stuStepOneReq.setBizData(ModelParser.toJson(data));

        try {
            // The signature is computed from the model after every other field, `bizData`
            // included, has been set. If signing throws, the trace is printed and the request is
            // sent without a sign.
            stuStepOneReq.setSign(SignMd5Util.getSing(ReqStuStepOneModel.class, stuStepOneReq));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The response is parsed as `RespStuStepOneModel` and handled in `onResponseSucceed`.
        sendRequest(
                RequestCall.create(getString(R.string.Url_Server)
                                + getString(R.string.Home_StuStepApplyOne),
                        stuStepOneReq, ro), ResultHolder.create(RespStuStepOneModel.class, null, null));
    }

    private void sendVerifyCode() {

        // An invalid phone only shows a toast; the countdown is not touched.
        if (!Validator.isValidPhone(String.valueOf(telEdit.getText()))) {
            Toast toast = Toast.makeText(StuStepApplyOneAty.this, "请输入正确的手机号", Toast.LENGTH_LONG);
            toast.show();
        } else {

            // While a countdown runs, `countdown` is below 60, so repeated taps send nothing.
            if (countdown == 60) {
                getVerifyTxt.setBackgroundResource(R.drawable.get_verify_grey_bg);
                this.setHideRequestDialog(true);
                RequestOptions ro = new RequestOptions();
                ro.setMode(RequestOptions.MODE_LOCAL);
                ro.setConf(CryptoConfig.create(0));
                ro.setTimes(new int[]{-1, 8000});
                ReqVerifyCodeModel req = new ReqVerifyCodeModel();
                req.setSignType("md5");
                // The phone number is sent as the request's user name.
                req.setUserName(String.valueOf(telEdit.getText()));
                req.setAppVersion(AppUtils.getAppVersion(this, "com.dornenex.puhui")[0]);
                req.setDeviceSource("ANDROID");
                try {
                    req.setSign(SignMd5Util.getSing(ReqVerifyCodeModel.class, req));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sendRequest(
                        RequestCall.create(getString(R.string.Url_Server)
                                        + getString(R.string.Home_sendMsgCode),
                                req, ro), ResultHolder.create(RespResetPwdCodeModel.class, null, null));
                // The delay is 0 and the period 1000 ms, so the first tick runs at once and shows
                // 59. The 60th tick, about 59 seconds later, reaches 0.
                timer = new Timer();
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        // The count changes on the timer thread, while all view updates go through
                        // the handler, because views may only be touched on the main thread.
                        countdown--;
                        if (countdown == 0) {
                            // `cancel()` stops this task; the Timer object itself is cancelled by
                            // the handler when it sees 0.
                            cancel();
                        }
                        // The bundle carries the count, but the handler reads the `countdown`
                        // field instead.
                        Message msg = handler.obtainMessage();
                        Bundle data = new Bundle();
                        data.putInt("mTimeCount", countdown);
                        msg.setData(data);
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                }, 0, 1000);
            }
        }
    }

    /**
     * A Handler built with no arguments uses the looper of the creating thread; this field is set
     * while the activity is constructed on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // At 0 the count goes back to 60, which lets `sendVerifyCode` start again, and
                    // the label and background return to their idle state.
                    if (countdown == 0) {
                        countdown = 60;
                        timer.cancel();
                        getVerifyTxt.setText("获取验证码");
                        getVerifyTxt.setBackgroundResource(R.drawable.get_verify_bg);
                    } else {
                        // Shows the remaining seconds, for example "(59)秒".
                        getVerifyTxt.setText("(" + countdown + ")秒");
                    }
                    break;
            }
        }
    };

    @Override
    public void onResponseSucceed(RequestModel req, ResponseModel response, boolean isCache) {
        super.onResponseSucceed(req, response, isCache);
        // Responses are routed by the type of request that produced them.
        if (req instanceof ReqStuStepOneModel) {
            RespStuStepOneModel res = (RespStuStepOneModel) response;
            // On code "0000", step two opens with no animation and this screen finishes;
            // `overridePendingTransition(0, 0)` suppresses the closing animation as well.
            if ("0000".equals(res.getCode())) {
                Toast.makeText(this, res.getMsg(), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(StuStepApplyOneAty.this, StuStepApplyTwoAty.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
                StuStepApplyOneAty.this.overridePendingTransition(0, 0);
            } else {
                if ("1002".equals(res.getCode())) {
                    // For code "1002", the exit-account broadcast is sent before any server
                    // message is shown.
                    sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
                }
                if (!TextUtils.isEmpty(res.getMsg())) {
                    MyToast.getInstance(this).show(res.getMsg(), Toast.LENGTH_LONG);
                }
            }
        }
        if (req instanceof ReqVerifyCodeModel) {
            RespResetPwdCodeModel res = (RespResetPwdCodeModel) response;
        }

    }

    @Override
    public void onResponseFailed(RequestModel req, AccessResult error) {
        super.onResponseFailed(req, error);
        // When the failure content equals the no-data string, the no-network text is shown; any
        // other content is cast to String and shown as is.
        if (getResources().getString(R.string.Error_No_NetData).equals(error.getContent())) {
            Toast.makeText(this, getResources().getString(R.string.Error_No_Net),
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, (String) error.getContent(), Toast.LENGTH_LONG)
                    .show();
        }
    }


    @Override
    public void leftMenu() {
        AppUtils.hideKeyboard(this);
        finish();
    }


    @Override
    protected void onDestroy() {
        // Stops the ticks so that no further messages are posted after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void finishNow() {
        finish();
    }

    /**
     * Highlights the tapped period button with the pressed background and white text, and resets
     * the others to normal and grey. It then stores the term, updates the term label and
     * recomputes the repayment. An id outside the seven leaves `borrowCycle` as it was and saves
     * it again.
     */
    private void selectBorrowCycle(int id) {
        GladlyStuLoan loan = MainApplication.getGladlyStuLoan();
        switch (id) {
            case R.id.oneCircelStu:
                borrowCycle = "1";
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
                borrowCycle = "2";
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
                borrowCycle = "3";
                threeCircleStu.setBackgroundResource(R.drawable.home_round_bg_pressed);
                threeCircleStu.setTextColor(Color.parseColor("#ffffff"));

                twoCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                twoCircleStu.setTextColor(Color.parseColor("#929292"));
                oneCircleStu.setBackgroundResource(R.drawable.home_round_bg_normal);
                oneCircleStu.setTextColor(Color.parseColor("#929292"));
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
                borrowCycle = "4";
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
                borrowCycle = "5";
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
                borrowCycle = "6";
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
                borrowCycle = "12";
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

        loan.setBorrowCircle(borrowCycle);
        MainApplication.saveGladlyStuLoan(loan);
        // Example: term 12 gives "12个月 (12期 ) ". The spans cover from the last "(" to the end,
        // shrinking that part to 14sp and greying it.
        String strAmount = loan.getBorrowCircle() + "个月" + " (" + loan.getBorrowCircle() + "期 ) ";
        SpannableString spannableString = new SpannableString(strAmount);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);
        spannableString.setSpan(sizeSpan, strAmount.lastIndexOf("("),
                strAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#929292"));

        spannableString.setSpan(colorSpan, strAmount.lastIndexOf("("),
                strAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        borrowingTime.setText(spannableString);

        // The repayment is recomputed after the term has been saved, the same order the seek bar
        // uses.
        showAmountText(String.valueOf(CommonUtils.calculateRepayment(
                        AppConfig.interestRateHigh.doubleValue()) + "  元"),
                applyMonthlyRepay);
    }

    /**
     * Styles the last character of the text, the unit, at 13sp in grey. The parameter shadows the
     * bound field of the same name, so the method styles whichever TextView is passed in. All
     * callers pass text ending in 元.
     */
    private void showAmountText(String strAmount, TextView borrowingAmount) {

        SpannableString spannableString = new SpannableString(strAmount);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(13, true);
        spannableString.setSpan(sizeSpan, strAmount.length() - 1, strAmount.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#929292"));

        spannableString.setSpan(colorSpan, strAmount.length() - 1, strAmount.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        borrowingAmount.setText(spannableString);
    }

}
