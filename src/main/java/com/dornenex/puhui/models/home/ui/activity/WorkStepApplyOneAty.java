/*
 * Runs the first step of a loan application: a form of personal and work details plus an amount
 * slider and a 6/9/12 term chooser. The form shows only when a login token exists; otherwise a
 * phone-and-verify-code login guide replaces it. Every field mirrors into the shared GladlyStuLoan
 * from MainApplication: onResume fills the views from it, onClick saves typed text into it before
 * acting, and picker callbacks write their choice straight into it. The next button either asks
 * LoginGuideManager to log in, or validates and posts step one built from that stored loan, moving
 * to WorkStepApplyTwoAty on success. A Timer and a Handler drive the verify-code countdown.
 */
package com.dornenex.puhui.models.home.ui.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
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
import com.dornenex.puhui.models.home.network.reqmodel.ReqWorkStepOneBizDataModel;
import com.dornenex.puhui.models.home.network.reqmodel.ReqWorkStepOneCompanyModel;
import com.dornenex.puhui.models.home.network.reqmodel.ReqWorkStepOneEducationModel;
import com.dornenex.puhui.models.home.network.reqmodel.ReqWorkStepOneLoanApplyModel;
import com.dornenex.puhui.models.home.network.reqmodel.ReqWorkStepOneModel;
import com.dornenex.puhui.models.home.network.reqmodel.ReqWorkStepOneProfileModel;
import com.dornenex.puhui.models.home.network.resmodel.RespPositionModel;
import com.dornenex.puhui.models.home.network.resmodel.RespWorkStepOneModel;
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

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click, title-bar, picker and login-guide listener. onClick and the two
 * onItemSelected overloads are the hubs that route by view id.
 */
public class WorkStepApplyOneAty extends BaseNetActivity implements
		View.OnClickListener, NewTitlebar.TitlebarListener,
		ChoiceListDialog.ItemSelectListener, LoginGuideManager.GuideCallback {
	/**
	 * These views are filled by ButterKnife.bind in onCreate: the amount readout and slider, the
	 * adjust panel with its arrow, and the term buttons with the repayment readout. They are null
	 * before bind and after unbind.
	 */
	@Bind(R.id.borrowingAmountTxt)
	TextView borrowingAmount;
    @Bind(R.id.borrowingTime)
	TextView borrowingTime;
    @Bind(R.id.borrowLLyt)
	LinearLayout showBorrow;
    @Bind(R.id.imgconfirmarrows)
    ImageView imgconfirmarrows;
    @Bind(R.id.updateBorrowLLyt)
	LinearLayout updateBorrowLLyt;
    @Bind(R.id.home_loanSBbar_Payroll)
    SeekBar loanSBbarPayroll;
    @Bind(R.id.payrollLLyt)
    LinearLayout payrollLLyt;
    @Bind(R.id.sixCircle)
    Button sixCircle;
    @Bind(R.id.nineCircle)
    Button nineCircle;
    @Bind(R.id.TwelveCircle)
    Button twelveCircle;
    @Bind(R.id.applyMonthlyRepay)
    TextView applyMonthlyRepay;
    // 布局
	private ScrollView scrollView;
	private NewTitlebar titleBar;
	private ApplyRoundUI roundIndicator;
	private LinearLayout loginGuideLayout;

	// 基本信息
    private TextView nameLabel;
	private EditText nameInput;
	private TextView ageLabel;
	private EditText ageInput;
	private TextView cardLabel;
	private EditText cardInput;
	private LinearLayout marriageLayout;
	private TextView marriageInfo;
	private TextView marriageText;
	private LinearLayout loanLayout;
	private TextView loanInfo;
	private TextView loanText;
	private LinearLayout houseLayout;
	private TextView houseInfo;
	private TextView houseText;
	private LinearLayout carLayout;

	private TextView carInfo;

	private TextView carText;
	private LinearLayout creditLayout;
	private TextView creditInfo;
	private TextView creditText;
	// 工作信息
	private TextView unitNameLabel;
	private EditText unitNameInput;
	private TextView unitTelLabel;
	private EditText unitTelInput;
	private TextView departmentLabel;
	private EditText departmentInput;
	private LinearLayout positionLayout;
	private TextView positionInfo;
	private TextView positionText;
	private LinearLayout entryDateLayout;
	private TextView entryDateInfo;
	private TextView entryDateText;
	private TextView incomeLabel;
	private EditText incomeInput;
	private TextView graduatesLabel;
	private AutoCompleteTextView graduatesInput;
	private LinearLayout educationLayout;
	private TextView educationInfo;
	private TextView educationText;

	private Button nextButton;
	// 弹框
	private ChoiceListDialog pickerDialog;
	// 登录引导
	private EditText userNameInput;
	private EditText telInput;
	private EditText verifyInput;
	private TextView getVerifyButton;
	/**
	 * Doubles as the idle flag: 60 means no countdown is running, and sendVerifyCode only acts
	 * then. The handler counts it down and puts it back to 60 at zero.
	 */
	private int secondsLeft = 60;
	/**
	 * Holds the running countdown timer and is null when idle; handler messages tagged with any
	 * other timer are ignored.
	 */
	private Timer countdownTimer;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.workstepone_layout);
        // Must follow setContentView, because it looks the @Bind views up in the inflated layout;
        // the amount and term code further down uses them.
        ButterKnife.bind(this);
		scrollView = (ScrollView) findViewById(R.id.parentOneSV);
		loginGuideLayout = (LinearLayout) findViewById(R.id.loginuserguideLLyt);
        // Runs only after scrollView and loginGuideLayout are assigned just above; moving it
        // earlier would reach null views.
        this.updateLoginView();
		titleBar = (NewTitlebar) findViewById(R.id.custom_workapply_ntbar);
		titleBar.setNtBarListener(this);
		titleBar.setTitleText("个人信息");
		// 游标
		roundIndicator = (ApplyRoundUI) findViewById(R.id.custom_round_one);
		roundIndicator.setStep(1);
		// 基本信息
        nameLabel = (TextView) findViewById(R.id.nameTxt);
        nameInput = (EditText) findViewById(R.id.nameEt);
        ageLabel = (TextView) findViewById(R.id.ageTxt);
        ageInput = (EditText) findViewById(R.id.ageEt);
        cardLabel = (TextView) findViewById(R.id.cardTxt);
        cardInput = (EditText) findViewById(R.id.cardEt);
        marriageLayout = (LinearLayout) findViewById(R.id.marriageLLyt);
        marriageLayout.setOnClickListener(this);
        marriageInfo = (TextView) findViewById(R.id.marriageinfotxt);
        marriageText = (TextView) findViewById(R.id.marriagetxt);
        loanLayout = (LinearLayout) findViewById(R.id.loanLLyt);
        loanLayout.setOnClickListener(this);
        loanInfo = (TextView) findViewById(R.id.loadinfotxt);
        loanText = (TextView) findViewById(R.id.loantxt);
        houseLayout = (LinearLayout) findViewById(R.id.houseLLyt);
        houseLayout.setOnClickListener(this);
        houseInfo = (TextView) findViewById(R.id.houseinfotxt);
        houseText = (TextView) findViewById(R.id.housetxt);
        carLayout = (LinearLayout) findViewById(R.id.carLLyt);
        carLayout.setOnClickListener(this);
        carInfo = (TextView) findViewById(R.id.carinfotxt);
        carText = (TextView) findViewById(R.id.cartxt);
        creditLayout = (LinearLayout) findViewById(R.id.creaditLLyt);
        creditLayout.setOnClickListener(this);
        creditInfo = (TextView) findViewById(R.id.creditinfotxt);
        creditText = (TextView) findViewById(R.id.credittxt);
		// 工作信息
        unitNameLabel = (TextView) findViewById(R.id.unitnameTxt);
        unitNameInput = (EditText) findViewById(R.id.unitnameEt);
        unitTelLabel = (TextView) findViewById(R.id.unittelTxt);
        unitTelInput = (EditText) findViewById(R.id.unittelEt);
        departmentLabel = (TextView) findViewById(R.id.departmentTxt);
        departmentInput = (EditText) findViewById(R.id.departmentEt);
        positionLayout = (LinearLayout) findViewById(R.id.postitionLLyt);
        positionLayout.setOnClickListener(this);
        positionText = (TextView) findViewById(R.id.postitiontxt);
        positionInfo = (TextView) findViewById(R.id.postitioninfotxt);
        entryDateLayout = (LinearLayout) findViewById(R.id.entrydateLLyt);
        entryDateLayout.setOnClickListener(this);
        entryDateText = (TextView) findViewById(R.id.entrydatetxt);
        entryDateInfo = (TextView) findViewById(R.id.entrydateinfotxt);
        incomeLabel = (TextView) findViewById(R.id.incomeTxt);
        incomeInput = (EditText) findViewById(R.id.incomeEt);
        graduatesLabel = (TextView) findViewById(R.id.graduatesTxt);
        graduatesInput = (AutoCompleteTextView) findViewById(R.id.graduatesEt);
        // The school field gets its suggestions from UniversitySearchAdapter. submitStepOne later
        // refuses any school name that LocalDataUtil.getUniversityId cannot resolve.
        graduatesInput.setAdapter(new UniversitySearchAdapter(
                getApplicationContext(), R.layout.auto_list_item, null,
                "name", R.id.autodatainfotxt));
        educationLayout = (LinearLayout) findViewById(R.id.educationLLyt);
        educationLayout.setOnClickListener(this);
        educationInfo = (TextView) findViewById(R.id.educationinfotxt);
        educationText = (TextView) findViewById(R.id.educationtxt);
		// 下一步
        nextButton = (Button) findViewById(R.id.stepOneNextBtn);
        nextButton.setOnClickListener(this);
		// 本地数据存储
		LocalDataUtil.getInstance().init(this);
		// 弹框
		pickerDialog = new ChoiceListDialog(this);
        // Picks from this dialog come back through the two onItemSelected overloads, tagged with
        // the row id passed to showItems.
        pickerDialog.setItemSelectListener(this);
		// 登录引导
        userNameInput = (EditText) findViewById(R.id.etUserName);
        telInput = (EditText) findViewById(R.id.register_etTel);
        verifyInput = (EditText) findViewById(R.id.register_etVerify);
        getVerifyButton = (TextView) findViewById(R.id.register_txtGetVerify);
        getVerifyButton.setOnClickListener(this);
		// 初始化
        LoginGuideManager.getInstance().init(this);
        LoginGuideManager.getInstance().setCallback(this);


		final GladlyStuLoan loan = MainApplication.getGladlyStuLoan();
		String limit = loan.getBorrowLimit()+ " 元";
        SpannableString spannable=new SpannableString(limit);
        // The spans cover only the last character, so in "10000.00 元" just 元 is drawn at 14 dp and
        // in grey.
        spannable.setSpan(new AbsoluteSizeSpan(14, true), limit.length()-1, limit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#929292")), limit.length()-1,  limit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        borrowingAmount.setText(spannable);
        showBorrow.setOnClickListener(this);

        // Each slider step is 500 starting from 3000: progress p means p*500+3000, so a max of 54
        // spans 3000 to 30000.
        loanSBbarPayroll.setMax(54);
		String limitStr = loan.getBorrowLimit();
		// The stored limit may carry decimals, such as "10000.00". Cutting at the last dot leaves
		// "10000" for parseInt, which throws if anything other than digits remains.
		if(limitStr.contains(".")) {
            limitStr = limitStr.substring(0, loan.getBorrowLimit().lastIndexOf("."));
        }
        if(!TextUtils.isEmpty(limitStr)) {
            // Inverse of the listener's formula: 10000/500-6 = 14, and 14*500+3000 = 10000 again.
            // The SeekBar clamps results outside 0..54, so limits below 3000 or above 30000 land
            // on the ends.
            loanSBbarPayroll.setProgress(Integer.parseInt(limitStr) / 500 - 6);
        }
        // Registered after the initial setProgress, so that call does not rewrite the amount text;
        // only later progress changes do.
        loanSBbarPayroll.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Progress 14 shows "10000.00  元" and stores "10000", without decimals, as the
                // limit.
                final String limit = String.valueOf(progress * 500 + 3000) + ".00" + "  元";
                setAmountText(limit, borrowingAmount);
                loan.setBorrowLimit(String.valueOf(progress * 500 + 3000));
                MainApplication.saveGladlyStuLoan(loan);
                // Repayment is recomputed only after the new limit is saved. The call takes just
                // the rate, so the amount is not passed in here.
                setAmountText(CommonUtils.calculateRepayment(AppConfig.interestRateLow)+"  元", applyMonthlyRepay);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

        });
		// Restores the saved term. Only "6", "9" and "12" match; any other value leaves the
		// buttons and the term text untouched, and a null value would throw in the String switch.
		switch (loan.getBorrowCircle()){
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

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refills the views from the stored loan, including after
		// returning from another screen.
		this.loadLoanInfo();
	}

	// LoginGuideManager callback
	@Override
	public void onNothing() {
		// Re-reads the token and swaps the form and the login guide to match.
		this.updateLoginView();
	}

	@Override
	public void onLoanPage() {
		// Each of these opens its screen and finishes this one, so going back does not return to
		// the form.
		this.startActivity(new Intent(this, MyLoanAty.class));
		this.finish();
	}

	@Override
	public void onRepayPage() {
		this.startActivity(new Intent(this, RepaymentServiceAty.class));
		this.finish();
	}

	private void updateLoginView() {
		// TextUtils.isEmpty treats null like "", so a missing token also shows the login guide.
		if (!TextUtils.isEmpty(MainApplication.getUserInfo()
				.getToken())) {
			scrollView.setVisibility(View.VISIBLE);
			loginGuideLayout.setVisibility(View.GONE);
		} else {
			scrollView.setVisibility(View.GONE);
			loginGuideLayout.setVisibility(View.VISIBLE);
		}
	}

	private void loadLoanInfo() {
		// Only copies data out of the loan. Picker rows show the stored display names, the same
		// names submitStepOne later turns into dictionary ids.
		GladlyStuLoan loan = MainApplication.getGladlyStuLoan();
		// 基本信息
		this.nameInput.setText(loan.getRealName());
		this.ageInput.setText(loan.getAge());
		this.cardInput.setText(loan.getIdCard());
		this.marriageText.setText(loan.getMarriage());
		this.loanText.setText(loan.getLoanPurpose());
		this.houseText.setText(loan.getPropertType());
		this.carText.setText(loan.getHaveCar());
		this.creditText.setText(loan.getCreditConditions());
		// 工作信息
		this.unitNameInput.setText(loan.getUnItName());
		this.unitTelInput.setText(loan.getUnItTel());
		this.departmentInput.setText(loan.getDepartment());
		this.positionText.setText(loan.getWorkPosititonName());
		this.entryDateText.setText(loan.getJoinedDate());
		this.incomeInput.setText(loan.getIncome());
		this.graduatesInput.setText(loan.getGraduationSchool());
		this.educationText.setText(loan.getDegree());
	}

	/*　界面切换，保存已输入的信息　*/
	private void saveLoanInfo() {
		// Saves only the typed EditText fields. Picker and date rows are already stored by their
		// callbacks, and the slider and term buttons save themselves.
		GladlyStuLoan loan = MainApplication.getGladlyStuLoan();
		// 基本信息
		loan.setRealName(String.valueOf(this.nameInput.getText()));
		loan.setAge(String.valueOf(this.ageInput.getText()));
		loan.setIdCard(String.valueOf(this.cardInput.getText()));
		// 工作信息
		loan.setUnItName(String.valueOf(this.unitNameInput.getText()));
		loan.setUnItTel(String.valueOf(this.unitTelInput.getText()));
		loan.setDepartment(String.valueOf(this.departmentInput.getText()));
		loan.setIncome(String.valueOf(this.incomeInput.getText()));
		loan.setGraduationSchool(String.valueOf(this.graduatesInput.getText()));
		MainApplication.saveGladlyStuLoan(loan);
	}

	/*　提交第一步的信息　*/
	private void submitStepOne() {

		// Checks run top to bottom and stop at the first failure with a toast; the request is
		// built only when every check passes.
		if (TextUtils.isEmpty(String.valueOf(nameInput.getText()))
				|| !CommonUtils.isChineseName(String.valueOf(nameInput.getText()))) {
			Toast.makeText(WorkStepApplyOneAty.this, "请输入您的姓名",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(String.valueOf(cardInput.getText()))
				|| !IdCardUtil.isValidIdCard(String.valueOf(cardInput.getText()))) {
			Toast.makeText(WorkStepApplyOneAty.this, "请输入有效身份证号",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(String.valueOf(marriageText.getText()))) {
			Toast.makeText(WorkStepApplyOneAty.this, "请选择婚姻状况",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(String.valueOf(marriageText.getText()))) {
			Toast.makeText(WorkStepApplyOneAty.this, "请选择婚姻状况",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(String.valueOf(loanText.getText()))) {
			Toast.makeText(WorkStepApplyOneAty.this, "请选择贷款用途",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(String.valueOf(houseText.getText()))) {
			Toast.makeText(WorkStepApplyOneAty.this, "请选择名下房产",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(String.valueOf(carText.getText()))) {
			Toast.makeText(WorkStepApplyOneAty.this, "请选择名下是否有车",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(String.valueOf(creditText.getText()))) {
			Toast.makeText(WorkStepApplyOneAty.this, "请选择信用情况",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(String.valueOf(unitNameInput.getText()))) {
			Toast.makeText(WorkStepApplyOneAty.this, "请输入单位名称",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(String.valueOf(unitTelInput.getText()))) {
			Toast.makeText(WorkStepApplyOneAty.this, "请输入有效的单位电话",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(String.valueOf(departmentInput.getText()))) {
			Toast.makeText(WorkStepApplyOneAty.this, "请输入您所属的部门",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(String.valueOf(entryDateText.getText()))) {
			Toast.makeText(WorkStepApplyOneAty.this, "请选择您的入职时间",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(String.valueOf(incomeInput.getText()))) {
			Toast.makeText(WorkStepApplyOneAty.this, "每月收入",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(String.valueOf(graduatesInput.getText()))) {
			Toast.makeText(WorkStepApplyOneAty.this, "请输入有效的毕业院校",
					Toast.LENGTH_SHORT).show();
		} else if (!TextUtils.isEmpty(String.valueOf(graduatesInput.getText()))
				&& TextUtils.isEmpty(LocalDataUtil
						.getUniversityId(
								String.valueOf(graduatesInput.getText())))) {
			Toast.makeText(WorkStepApplyOneAty.this, "请输入有效的毕业院校",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(String.valueOf(educationText.getText()))) {
			Toast.makeText(WorkStepApplyOneAty.this, "请选择您的学历",
					Toast.LENGTH_SHORT).show();
		} else {
			setHideRequestDialog(false);
			RequestOptions options = new RequestOptions();
			options.setMode(RequestOptions.MODE_LOCAL);
			options.setConf(CryptoConfig.create(0));
			options.setTimes(new int[] { -1, 15000 });

			// The request reads the stored loan, not the views. onClick runs saveLoanInfo just
			// before calling here, which is what makes freshly typed text part of it.
			ReqWorkStepOneModel model = new ReqWorkStepOneModel();
			model.setSignType("md5");
			model.setAppId("YOUR_APP_ID");
			model.setToken(MainApplication.getUserInfo().getToken());
			model.setAppVersion(AppUtils.getAppVersion(this, "com.dornenex.puhui")[0]);// 版本号
			model.setDeviceSource("ANDROID");
			model.setUserName(MainApplication.getUserInfo().getUserName());

			ReqWorkStepOneBizDataModel biz = new ReqWorkStepOneBizDataModel();
			ReqWorkStepOneEducationModel education = new ReqWorkStepOneEducationModel();
			// Picker fields are stored as display names and sent as dictionary ids via
			// getDictIdByName.
			education.setDegree(LocalDataUtil.getDictIdByName(
					MainApplication.getGladlyStuLoan()
					.getDegree()));
			education.setGraduationSchool(MainApplication.getGladlyStuLoan()
					.getGraduationSchool());
            biz.setEducation(education);
			ReqWorkStepOneCompanyModel company = new ReqWorkStepOneCompanyModel();
			company.setCompanyName(MainApplication.getGladlyStuLoan()
					.getUnItName());
			company.setCompanyPhone(MainApplication.getGladlyStuLoan()
					.getUnItTel());
			company.setDepartment(MainApplication.getGladlyStuLoan()
					.getDepartment());
			company.setEntryTime(MainApplication.getGladlyStuLoan()
					.getJoinedDate());
			company.setMonthlyIncome(MainApplication.getGladlyStuLoan()
					.getIncome());
			// Sends the stored position code, while the view shows the stored name; onItemSelected
			// sets both together.
			company.setPosition(MainApplication.getGladlyStuLoan()
					.getWorkPosititon());
			biz.setCompany(company);
			ReqWorkStepOneProfileModel profile = new ReqWorkStepOneProfileModel();
			profile.setUserName(MainApplication.getUserInfo().getUserName());
			profile.setIdcard(MainApplication.getGladlyStuLoan().getIdCard());
			profile.setMarriage(LocalDataUtil.getDictIdByName(
					MainApplication.getGladlyStuLoan()
					.getMarriage()));
			profile.setLoanPurpose(LocalDataUtil.getDictIdByName(
					MainApplication.getGladlyStuLoan()
					.getLoanPurpose()));
			profile.setHaveCar(LocalDataUtil.getDictIdByName(
					MainApplication.getGladlyStuLoan().getHaveCar()));
			profile.setCreditConditions(LocalDataUtil.getDictIdByName(
					MainApplication.getGladlyStuLoan()
					.getCreditConditions()));
			profile.setRealname(MainApplication.getGladlyStuLoan().getRealName());
			profile.setPropertyType(LocalDataUtil.getDictIdByName(
					MainApplication.getGladlyStuLoan().getPropertType()));
			profile.setOrderNo(MainApplication.getGladlyStuLoan().getOrderNo());
            biz.setProfile(profile);
			ReqWorkStepOneLoanApplyModel loanApply = new ReqWorkStepOneLoanApplyModel();
			// Amount and term come from the slider and term buttons, which save into the loan on
			// every change.
			loanApply.setApplyAmt(MainApplication.getGladlyStuLoan().getBorrowLimit());
			loanApply.setApplyTerm(MainApplication.getGladlyStuLoan().getBorrowCircle());
			loanApply.setApplyMonthlyRepay(String.valueOf(CommonUtils.calculateRepayment(AppConfig.interestRateLow)));
            biz.setLoanApply(loanApply);

			// bizData is the JSON of the whole nested biz object. It is set before signing, so the
			// signer sees the final model.
			model.setBizData(ModelParser.toJson(biz));
			/*签名*/
			try {
				// If signing throws, the exception is dropped and the request still goes out
				// without setSign having been called.
				model.setSign(SignMd5Util.getSing(ReqWorkStepOneModel.class,model));
			} catch (Exception e) {
			}
			RequestCall call = RequestCall.create(
					getString(R.string.Url_Server)
					+ getString(R.string.Home_WorkStepApplyOne), model, options);
			ResultHolder holder = ResultHolder.create(
					RespWorkStepOneModel.class, null, null);

			// The reply arrives in onResponseSucceed or onResponseFailed.
			sendRequest(call, holder);
		}
	}

	/*　发送获取验证码请求　*/
	private void sendVerifyCode() {
		// An invalid phone stops here with a toast; nothing is sent and no countdown starts.
		if (!Validator.isValidPhone(String.valueOf(telInput.getText()))) {
			Toast.makeText(WorkStepApplyOneAty.this, "请输入有效手机号",
					Toast.LENGTH_LONG).show();
		} else {
			// Acts only when idle, with secondsLeft at 60, so taps during a countdown do nothing.
			if (secondsLeft == 60) {
				// The button stays grey until the handler restores it when the count reaches zero.
				getVerifyButton.setBackgroundResource(R.drawable.get_verify_grey_bg);
				/* 请求数据 */
				setHideRequestDialog(true);
				RequestOptions options = new RequestOptions();
				options.setMode(RequestOptions.MODE_LOCAL);
				options.setConf(CryptoConfig.create(0));
				options.setTimes(new int[] { -1, 8000 });

				ReqVerifyCodeModel model = new ReqVerifyCodeModel();
				model.setSignType("md5");
				model.setUserName(String.valueOf(telInput.getText()));
				model.setAppVersion(AppUtils.getAppVersion(WorkStepApplyOneAty.this, "com.dornenex.puhui")[0]);// 版本号
				model.setDeviceSource("ANDROID");

				try {
					model.setSign(SignMd5Util.getSing(ReqVerifyCodeModel.class, model));
				} catch (Exception e) {
					e.printStackTrace();
				}
				RequestCall call = RequestCall.create(
						getString(R.string.Url_Server)
						+ getString(R.string.Home_sendMsgCode), model, options);
				ResultHolder holder = ResultHolder.create(
						RespResetPwdCodeModel.class, null, null);

				sendRequest(call, holder);
				// The timer fires at once and then every 1000 ms, each time posting a message that
				// carries this timer. That lets the handler skip ticks from a timer that is no
				// longer current. The first tick shows (59)秒 immediately.
				final Timer timer = new Timer();
				countdownTimer = timer;
				countdownTimer.schedule(
						new TimerTask() {
							@Override
							public void run() {
								Message message = countdownHandler.obtainMessage(1, timer);
								countdownHandler.sendMessage(message);
							}
						}, 0, 1000);
			}

		}
	}

	@Override
	public void onResponseSucceed(RequestModel req_base, ResponseModel res_base,
			boolean hit_cache) {
		super.onResponseSucceed(req_base, res_base, hit_cache);
		if (req_base instanceof ReqWorkStepOneModel) {
            RespWorkStepOneModel workStepOneModel = (RespWorkStepOneModel) res_base;
            // On "0000" the server message is shown, step two opens without animation, and this
            // screen finishes.
            if ("0000".equals(workStepOneModel.getCode())) {
                Toast.makeText(WorkStepApplyOneAty.this,
                        workStepOneModel.getMsg(), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(WorkStepApplyOneAty.this,
                        WorkStepApplyTwoAty.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
                // Called right after finish so the closing screen also shows no transition.
                overridePendingTransition(0, 0);
            } else {
                // Any other code is shown as the server message; for "1002" a broadcast with the
                // exit-account action is sent first.
                if ("1002".equals(workStepOneModel.getCode())) {
                    sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
                }
                MyToast.getInstance(WorkStepApplyOneAty.this).show(
                        workStepOneModel.getMsg(), Toast.LENGTH_LONG);
            }
		}
		if (req_base instanceof ReqVerifyCodeModel) {
            RespResetPwdCodeModel resResetPwdCodeModel = (RespResetPwdCodeModel) res_base;
        }
	}

	@Override
	public void onResponseFailed(RequestModel req_base, AccessResult access_ret) {
		super.onResponseFailed(req_base, access_ret);
		// When the content equals the no-net-data string, the Error_No_Net text is shown instead.
		// Otherwise the content is cast to String and shown as is, so it must be a String here.
		if (getResources().getString(R.string.Error_No_NetData).equals(access_ret.getContent())) {
			Toast.makeText(this, getResources().getString(R.string.Error_No_Net), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, (String) access_ret.getContent(), Toast.LENGTH_LONG).show();
		}
	}

	// Titlebar click listener
	@Override
	public void leftMenu() {
		// Hides the soft keyboard before finishing so it closes together with this screen.
		AppUtils.hideKeyboard(this);
		finish();
	}

	@Override
	@OnClick({R.id.sixCircle,R.id.nineCircle,R.id.TwelveCircle})
	public void onClick(View arg0) {
		AppUtils.hideKeyboard(this);

		// Saving first on every click puts typed text into the loan before a picker, the login
		// request or submitStepOne reads it.
		this.saveLoanInfo();
		switch (arg0.getId()) {
		// 基本信息
		case R.id.marriageLLyt:
			// The row id handed to showItems is the id onItemSelected switches on, so each pick
			// lands in its own row.
			pickerDialog.showItems(LocalDataUtil
							.getMaritalStatuses("maritalStatus"),
					 R.id.marriageLLyt, "婚姻状况");
			break;
		case R.id.loanLLyt:
			pickerDialog.showItems(LocalDataUtil
                            .getLoanPurposes("loanPurpose"),
                     R.id.loanLLyt, "贷款用途");
			break;
		case R.id.houseLLyt:
			pickerDialog.showItems(LocalDataUtil
                            .getHouseProperties("houseProperty"),
                     R.id.houseLLyt, "名下房产");
			break;
		case R.id.carLLyt:
			pickerDialog.showItems(LocalDataUtil
                            .getPrivateCars("privateCar"),
                     R.id.carLLyt, "名下是否有车");
			break;
		case R.id.creaditLLyt:
			pickerDialog.showItems(LocalDataUtil
                            .getCreditSales("creditSales"),
                     R.id.creaditLLyt, "信用情况");
			break;
		case R.id.postitionLLyt:
			pickerDialog.showItems(
                    LocalDataUtil.getPositions("postition"), R.id.postitionLLyt,
					"职位");
			break;
		case R.id.entrydateLLyt:
			// The entry date uses pickDate instead of the list dialog; its confirm button writes
			// both the text and the loan itself.
			pickDate(entryDateText);
			break;
		case R.id.educationLLyt:
			pickerDialog.showItems(LocalDataUtil
                            .getEducations("education"),
                    R.id.educationLLyt, "学历");
			break;
		// 登录引导
		case R.id.register_txtGetVerify:
			sendVerifyCode();
			break;
		// 下一步
		case R.id.stepOneNextBtn:
			// Without a token, the next button logs in with the guide's name, phone and code, plus
			// the current term, limit and repayment. With a token, it submits step one.
			if (TextUtils.isEmpty(MainApplication.getUserInfo().getToken())) {
				GladlyStuLoan loan = MainApplication.getGladlyStuLoan();
				LoginGuideManager.getInstance().requestLogin(
						String.valueOf(userNameInput.getText()),
                        "WLD_00000001_002",
                        String.valueOf(CommonUtils.calculateRepayment(AppConfig.interestRateLow)),
                        loan.getBorrowCircle(),
                        loan.getBorrowLimit(),
                        String.valueOf(verifyInput.getText()),
                        String.valueOf(telInput.getText()));
			} else {
				this.submitStepOne();
			}
			break;
        case R.id.borrowLLyt:
            // Toggles the adjust panel under the amount row and flips the arrow icon to match.
            // Only GONE counts as closed; any other visibility closes it.
            if(updateBorrowLLyt.getVisibility() == View.GONE){
                imgconfirmarrows.setImageResource(R.drawable.repayment_detail_group_right_img1);
                updateBorrowLLyt.setVisibility(View.VISIBLE);
            } else {
                imgconfirmarrows.setImageResource(R.drawable.right_apply_icon);
                updateBorrowLLyt.setVisibility(View.GONE);
            }

            break;
        case R.id.sixCircle:
            selectBorrowCircle(R.id.sixCircle);
            break;
        case R.id.nineCircle:
            selectBorrowCircle(R.id.nineCircle);
            break;
        case R.id.TwelveCircle:
            selectBorrowCircle(R.id.TwelveCircle);
            break;

		}
	}

	/**
	 * Handles plain list picks: the chosen name goes to the row's text and to the stored loan,
	 * saved once after the switch. An unmatched id saves the loan unchanged.
	 */
	@Override
	public void onItemSelected(String data, int view_id) {
		AppUtils.hideKeyboard(this);
        GladlyStuLoan loan = MainApplication.getGladlyStuLoan();
        switch (view_id) {
            // 基本信息
            case R.id.marriageLLyt:
                this.marriageText.setText(data);
                loan.setMarriage(data);
                break;
            case R.id.loanLLyt:
                this.loanText.setText(data);
                loan.setLoanPurpose(data);
                break;
            case R.id.houseLLyt:
                this.houseText.setText(data);
                loan.setPropertType(data);
                break;
            case R.id.carLLyt:
                this.carText.setText(data);
                loan.setHaveCar(data);
                break;
            case R.id.creaditLLyt:
                this.creditText.setText(data);
                loan.setCreditConditions(data);
                break;
            case R.id.entrydateLLyt:
                this.entryDateText.setText(data);
                loan.setJoinedDate(data);
                break;
            case R.id.educationLLyt:
                this.educationText.setText(data);
                loan.setDegree(data);
                break;
            default:
                break;
        }
			MainApplication.saveGladlyStuLoan(loan);
	}

	/**
	 * Handles object picks. Only the position case reads info, casting it to RespPositionModel:
	 * the name is for display, and the code is what submitStepOne sends.
	 */
	@Override
	public void onItemSelected(Object info, int view_id) {
		AppUtils.hideKeyboard(this);
        GladlyStuLoan loan = MainApplication.getGladlyStuLoan();
		switch (view_id) {
		// 工作信息
            case R.id.postitionLLyt:
				RespPositionModel data = (RespPositionModel)info;
				this.positionText.setText(data.getPositionName());
				loan.setWorkPosititonName(data.getPositionName());
				loan.setWorkPosititon(data.getPositionCode());
				break;
		default:
			break;
		}
		MainApplication.saveGladlyStuLoan(loan);
	}

	/**
	 * Greys the last character of amount and draws it at 13 dp. Callers end with 元, as in "3000.00
	 * 元".
	 */
	private void setAmountText(String amount, TextView view){
		SpannableString spannable=new SpannableString(amount);
		spannable.setSpan(new AbsoluteSizeSpan(13, true), amount.length()-1 , amount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#929292")), amount.length()-1, amount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(spannable);
	}

    /**
     * Holds the current term as text. It starts at "6" and keeps its last value when
     * selectBorrowCircle gets an id other than the three buttons.
     */
    String selectedCircle = "6";
    /**
     * Marks one term button selected (white text on the pressed background) and the other two
     * normal (grey text). It then stores the term and refreshes the term and repayment readouts.
     */
    private void selectBorrowCircle(int resId){
        GladlyStuLoan loan = MainApplication.getGladlyStuLoan();
            switch (resId){
                case R.id.sixCircle:
                    selectedCircle = "6";
                    sixCircle.setBackgroundResource(R.drawable.home_round_bg_pressed);
                    sixCircle.setTextColor(Color.parseColor("#ffffff"));
                    nineCircle.setBackgroundResource(R.drawable.home_round_bg_normal);
                    nineCircle.setTextColor(Color.parseColor("#929292"));
                    twelveCircle.setBackgroundResource(R.drawable.home_round_bg_normal);
                    twelveCircle.setTextColor(Color.parseColor("#929292"));
                    break;
                case R.id.nineCircle:
                    selectedCircle = "9";
                    nineCircle.setBackgroundResource(R.drawable.home_round_bg_pressed);
                    nineCircle.setTextColor(Color.parseColor("#ffffff"));
                    sixCircle.setBackgroundResource(R.drawable.home_round_bg_normal);
                    sixCircle.setTextColor(Color.parseColor("#929292"));
                    twelveCircle.setBackgroundResource(R.drawable.home_round_bg_normal);
                    twelveCircle.setTextColor(Color.parseColor("#929292"));
                    break;
                case R.id.TwelveCircle:
                    selectedCircle = "12";
                    twelveCircle.setBackgroundResource(R.drawable.home_round_bg_pressed);
                    twelveCircle.setTextColor(Color.parseColor("#ffffff"));
                    sixCircle.setBackgroundResource(R.drawable.home_round_bg_normal);
                    sixCircle.setTextColor(Color.parseColor("#929292"));
                    nineCircle.setBackgroundResource(R.drawable.home_round_bg_normal);
                    nineCircle.setTextColor(Color.parseColor("#929292"));
                    break;
            }

        loan.setBorrowCircle(selectedCircle);
        MainApplication.saveGladlyStuLoan(loan);
        // Term 9 gives "9个月 (9期 ) ", and the spans from the last "(" to the end draw "(9期 ) "
        // smaller and grey.
        final String time = loan.getBorrowCircle() + "个月 (" + loan.getBorrowCircle() + "期 ) ";
        SpannableString spannable=new SpannableString(time);
        spannable.setSpan(new AbsoluteSizeSpan(14, true), time.lastIndexOf("("), time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#929292")),time.lastIndexOf("("), time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        borrowingTime.setText(spannable);
        // Recomputed after the term is saved, as the slider listener does after saving the amount.
        setAmountText(CommonUtils.calculateRepayment(AppConfig.interestRateLow)+"  元", applyMonthlyRepay);
    }

	@Override
	protected void onDestroy() {
		// Cancelling stops the timer's thread from posting further ticks to the handler once the
		// screen is gone.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void finishNow() {
		finish();
	}

	public void pickDate(View v) {
		Calendar calendar = Calendar.getInstance();
		// Opens on today's date with no date-set listener; the custom 完成 button reads the picker
		// directly instead.
		final DatePickerDialog dateDialog = new DatePickerDialog(this, null,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		dateDialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DatePicker dp = dateDialog.getDatePicker();
						// DatePicker months are zero-based (January is 0) and are passed to
						// setDateText unchanged.
						int year = dp.getYear(), month = dp.getMonth(), day = dp
								.getDayOfMonth();
						CommonUtils.setDateText(entryDateText, year, month, day);
						final GladlyStuLoan loan = MainApplication
								.getGladlyStuLoan();
						// The loan stores whatever text setDateText put in the view, so the shown
						// and stored dates match.
						loan.setJoinedDate(String.valueOf(entryDateText
								.getText()));
						MainApplication.saveGladlyStuLoan(loan);
					}
				});
		// Cancel leaves the text and the loan as they were.
		dateDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		dateDialog.show();
	}

	private Handler countdownHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Messages carrying any timer but the current one are stale and dropped.
				if (msg.obj != countdownTimer) {
					break;
				}
				// Counts 60 ticks: the first shows 59, and the 60th reaches 0. At zero it resets
				// the count to 60, cancels and clears the timer, and restores the button, so
				// sendVerifyCode works again.
				secondsLeft--;
				if (secondsLeft <= 0) {
					secondsLeft = 60;
					countdownTimer.cancel();
					countdownTimer = null;
					getVerifyButton.setText("获取验证码");
					getVerifyButton
							.setBackgroundResource(R.drawable.get_verify_bg);
				} else {
					getVerifyButton.setText("(" + secondsLeft + ")秒");
				}
				break;
			}
		}
	};
}
