/*
 * Second step of the payroll loan application: it collects the applicant's phone, QQ, residence
 * and company addresses, plus a colleague and a relative as contacts. It reuses the student
 * step-two request models, relabelling the dormitory, home-address, school and parent rows in
 * onCreate as residence, company, colleague and relative. State lives in the shared loan record
 * from MainApplication. refreshViews copies the record into the views on every resume, and
 * saveInputs writes typed text back before any navigation. submitApplication validates the form,
 * reports to the Alrorex SDK, then sends a signed request whose reply leads either to step three
 * or to an error message.
 */
package com.dornenex.puhui.models.home.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.alrorex.sdk.AlrorexSDK;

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
import com.dornenex.puhui.bases.GladlyStuLoan;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.ui.activity.BaseNetActivity;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.models.home.network.reqmodel.ReqStuStepTwoAddressModel;
import com.dornenex.puhui.models.home.network.reqmodel.ReqStuStepTwoBizDataModel;
import com.dornenex.puhui.models.home.network.reqmodel.ReqStuStepTwoLinkmansModel;
import com.dornenex.puhui.models.home.network.reqmodel.ReqStuStepTwoModel;
import com.dornenex.puhui.models.home.network.resmodel.RespStuStepTwoModel;
import com.dornenex.puhui.models.home.util.CommonUtils;
import com.dornenex.puhui.models.home.util.LocalDataUtil;
import com.dornenex.puhui.models.personalcenter.ui.view.ApplyRoundUI;

import java.util.ArrayList;
import java.util.List;

public class WorkStepApplyTwoAty extends BaseNetActivity implements
		TextWatcher, View.OnClickListener, View.OnFocusChangeListener, NewTitlebar.TitlebarListener {

	private NewTitlebar titleBar;
	private ApplyRoundUI roundView;
	/**
	 * The school and parent TextViews show the colleague and relative contacts. They are filled
	 * only from the loan record, never typed on this screen.
	 */
	private TextView telInfoView, qqInfoView, dormitoryInfoView,
			dormitoryView, homeAddressInfoView, homeAddressView,
			schoolInfoView, schoolNameView, schoolTelView, parentInfoView,
			parentNameView, parentTelView;

	/**
	 * Tapping these rows opens other screens. This screen shows their results only as read from
	 * the loan record on resume.
	 */
	private LinearLayout dormitoryLayout, homeAddressLayout, schoolTimeLayout, parentsLayout;
	private EditText telEdit, qqEdit, dormitoryDetailEdit,
			homeAddressDetailEdit;

	private ImageView schoolImage, parentImage;
	private Button nextButton;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.worksteptwo_layout);
		// This runs before onResume, so the LocalDataUtil lookups in refreshViews and
		// submitApplication come after this init call.
		LocalDataUtil.getInstance().init(this);
		titleBar = (NewTitlebar) findViewById(R.id.custom_workapply_ntbar);
		titleBar.setNtBarListener(this);
		titleBar.setTitleText("联系人");
		roundView = (ApplyRoundUI) findViewById(R.id.custom_round_one);
		roundView.setStep(2);
		telInfoView = (TextView) findViewById(R.id.telInfoTxt);
		telEdit = (EditText) findViewById(R.id.telEt);
		// Each editable field saves all inputs when its focus changes, and the text watchers added
		// alongside do nothing.
		telEdit.setOnFocusChangeListener(this);
		telEdit.addTextChangedListener(this);
		qqInfoView = (TextView) findViewById(R.id.qqInfoTxt);
		qqEdit = (EditText) findViewById(R.id.qqEt);
		qqEdit.setOnFocusChangeListener(this);
		qqEdit.addTextChangedListener(this);
		dormitoryLayout = (LinearLayout) findViewById(R.id.dormitoryLLyt);
		dormitoryLayout.setOnClickListener(this);
		dormitoryInfoView = (TextView) findViewById(R.id.dormitoryinfotxt);
		dormitoryInfoView.setText("居住地址");
		dormitoryView = (TextView) findViewById(R.id.dormitorytxt);
		dormitoryDetailEdit = (EditText) findViewById(R.id.shengshiEt);
		dormitoryDetailEdit.setOnFocusChangeListener(this);
		dormitoryDetailEdit.addTextChangedListener(this);
		homeAddressLayout = (LinearLayout) findViewById(R.id.homeaddressLLyt);
		homeAddressLayout.setOnClickListener(this);
		homeAddressInfoView = (TextView) findViewById(R.id.homeaddressinfotxt);
		homeAddressInfoView.setText("单位地址");
		homeAddressView = (TextView) findViewById(R.id.homeaddresstxt);
		homeAddressDetailEdit = (EditText) findViewById(R.id.homeaddressshengshiEt);
		homeAddressDetailEdit.setOnFocusChangeListener(this);
		homeAddressDetailEdit.addTextChangedListener(this);
		schoolTimeLayout = (LinearLayout) findViewById(R.id.schooltimeLLyt);
		schoolTimeLayout.setOnClickListener(this);
		schoolInfoView = (TextView) findViewById(R.id.schoolInfoTxt);
		schoolInfoView.setText("姓名 ( 同事 )");
		schoolImage = (ImageView) findViewById(R.id.img_school);
		schoolNameView = (TextView) findViewById(R.id.schoolNameTxt);
		schoolTelView = (TextView) findViewById(R.id.schoolTelTxt);
		parentsLayout = (LinearLayout) findViewById(R.id.parentsLLyt);
		parentsLayout.setOnClickListener(this);
		parentInfoView = (TextView) findViewById(R.id.parentInfoTxt);
		parentInfoView.setText("姓名 ( 亲属 )");
		parentImage = (ImageView) findViewById(R.id.img_parent);
		parentNameView = (TextView) findViewById(R.id.parentNameTxt);
		parentTelView = (TextView) findViewById(R.id.parentTelTxt);
		nextButton = (Button) findViewById(R.id.stepTwoNextBtn);
		nextButton.setOnClickListener(this);
	}

	/**
	 * Refreshing on every resume picks up addresses and contacts present in the record when the
	 * user returns from the screens this one starts. It also replaces any unsaved text in the edit
	 * fields with the record's values.
	 */
	protected void onResume() {
		super.onResume();
		refreshViews();
	}

	/**
	 * Copies the loan record into every field. Each address summary turns the province, city and
	 * district codes into names and joins them with "、", so names A, B and C give "A、B、C". The
	 * summary is set only when a province code exists; otherwise it keeps its earlier text.
	 */
	private void refreshViews() {
		GladlyStuLoan gladlyStuLoan = MainApplication.getGladlyStuLoan();
		// The phone field is filled from the loan record's userName, which saveInputs writes it
		// back to, and from the logged-in user's name while the record has none.
		telEdit.setText(TextUtils.isEmpty(gladlyStuLoan.getUserName()) ? MainApplication.getUserInfo().getUserName() : gladlyStuLoan.getUserName());
		qqEdit.setText(gladlyStuLoan.getQq());
		if (!TextUtils.isEmpty(gladlyStuLoan.getEducationProvince())) {
			dormitoryView.setText(LocalDataUtil.getOrganizationName(gladlyStuLoan.getEducationProvince())+"、"+
					LocalDataUtil.getOrganizationName(gladlyStuLoan.getEducationCity())+"、"+
					LocalDataUtil.getOrganizationName(gladlyStuLoan.getEducationDistrict()));
		}
		dormitoryDetailEdit.setText(gladlyStuLoan.getEducationStreet());
		if (!TextUtils.isEmpty(gladlyStuLoan.getFamilyProvince())) {
			homeAddressView.setText(LocalDataUtil.getOrganizationName(gladlyStuLoan.getFamilyProvince())+"、"+
					LocalDataUtil.getOrganizationName(gladlyStuLoan.getFamilyCity())+"、"+
					LocalDataUtil.getOrganizationName(gladlyStuLoan.getFamilyDistrict()));
		}
		homeAddressDetailEdit.setText(gladlyStuLoan.getFamilyStreet());
		schoolNameView.setText(gladlyStuLoan.getColleagueName());
		schoolTelView.setText(gladlyStuLoan.getColleaguePhone());
		parentNameView.setText(gladlyStuLoan.getParentsName());
		parentTelView.setText(gladlyStuLoan.getParentsPhone());
		MainApplication.getGladlyStuLoan();
	}

	/**
	 * Writes the four editable fields back to the record and persists it. The phone goes into
	 * userName, the residence detail into educationStreet, and the company detail into
	 * familyStreet, matching where refreshViews reads them. Picked addresses and contacts are left
	 * untouched.
	 */
	private void saveInputs() {
		GladlyStuLoan gladlyStuLoan = MainApplication.getGladlyStuLoan();
		gladlyStuLoan.setUserName(String.valueOf(telEdit.getText()));
		gladlyStuLoan.setQq(String.valueOf(qqEdit.getText()));
		gladlyStuLoan.setEducationStreet(String.valueOf(dormitoryDetailEdit.getText()));
		gladlyStuLoan.setFamilyStreet(String.valueOf(homeAddressDetailEdit.getText()));
		MainApplication.saveGladlyStuLoan(gladlyStuLoan);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		saveInputs();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onClick(View v) {
		// Saving first matters because the first four branches leave the screen. On return,
		// onResume refills the edit fields from the record, which would otherwise overwrite the
		// typed text.
		saveInputs();
		switch (v.getId()) {
		case R.id.dormitoryLLyt:
			Intent i = new Intent(WorkStepApplyTwoAty.this, ProvinceAty.class);
			// The "data" extra separates the residence pick ("dormitory") from the company pick
			// ("homeaddress") in the next case.
			i.putExtra("data", "dormitory");
			startActivity(i);
			break;
		case R.id.homeaddressLLyt:
			Intent ilk = new Intent(WorkStepApplyTwoAty.this, ProvinceAty.class);
			ilk.putExtra("data", "homeaddress");
			startActivity(ilk);
			break;
		case R.id.parentsLLyt:
			// Relatives open EmergencyContactOneAty with "kinsfolk", while colleagues open
			// EmergencyContactTwoAty with "colleague".
			Intent intent = new Intent(WorkStepApplyTwoAty.this, EmergencyContactOneAty.class);
			intent.putExtra("data", "kinsfolk");
			startActivity(intent);
			break;
		case R.id.schooltimeLLyt:
			Intent intents = new Intent(WorkStepApplyTwoAty.this, EmergencyContactTwoAty.class);
			intents.putExtra("data", "colleague");
			startActivity(intents);
			break;
		case R.id.stepTwoNextBtn:
			submitApplication();
			break;
		}
	}

	private void submitApplication() {
		// Checks run in form order and stop at the first failure with a single toast. Only phone
		// and QQ are checked for format; the rest only need to be non-empty. In this code the
		// address summaries are non-empty only after refreshViews found a province code.
		if (TextUtils.isEmpty(String.valueOf(telEdit.getText()))
				|| !CommonUtils.isPhoneNumber(String.valueOf(telEdit.getText()))) {
			Toast.makeText(WorkStepApplyTwoAty.this, "请输入有效手机号码",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(String.valueOf(qqEdit.getText()))
				|| !CommonUtils.isQqNumber(String.valueOf(qqEdit.getText()))) {
			Toast.makeText(WorkStepApplyTwoAty.this, "请输入正确的QQ号码",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(String.valueOf(dormitoryView.getText()))) {
			Toast.makeText(WorkStepApplyTwoAty.this, "请选择您的居住地址",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(String.valueOf(dormitoryDetailEdit
				.getText()))) {
			Toast.makeText(WorkStepApplyTwoAty.this, "请输入您的居住详细地址",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(String.valueOf(homeAddressView.getText()))) {
			Toast.makeText(WorkStepApplyTwoAty.this, "请选择您的单位地址",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(String.valueOf(homeAddressDetailEdit
				.getText()))) {
			Toast.makeText(WorkStepApplyTwoAty.this, "请输入您的单位详细地址",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(String.valueOf(schoolNameView.getText()))) {
			Toast.makeText(WorkStepApplyTwoAty.this, "请输入您的同事姓名",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(String.valueOf(schoolTelView.getText()))) {
			Toast.makeText(WorkStepApplyTwoAty.this, "请输入同事的有效的手机号码",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(String.valueOf(parentNameView.getText()))) {
			Toast.makeText(WorkStepApplyTwoAty.this, "请输入亲属的姓名",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(String.valueOf(parentTelView.getText()))) {
			Toast.makeText(WorkStepApplyTwoAty.this, "请输入亲属的手机号码",
					Toast.LENGTH_SHORT).show();
		} else {
			// This is reached only when every field passes. The record is read after onClick saved
			// it, so its userName already holds the validated phone.
			GladlyStuLoan gsl = MainApplication.getGladlyStuLoan();
			//初始化Welab信息
			MainApplication.initAlrorexUser(gsl.getUserName(), gsl.getRealName(), gsl.getIdCard(), LocalDataUtil.getOrganizationName(gsl.getEducationCity()), 2);
			// The create-user upload runs on every submit, while the create-loan upload also
			// requires a phone in the record.
			AlrorexSDK.getInstance().uploadInfoWhenCreateUser();
			if (!TextUtils.isEmpty(MainApplication.getGladlyStuLoan().getUserName())) {
				AlrorexSDK.getInstance().uploadInfoWhenCreateLoan();
			}

			setHideRequestDialog(false);
			RequestOptions options = new RequestOptions();
			options.setMode(RequestOptions.MODE_LOCAL);
			options.setConf(CryptoConfig.create(0));
			options.setTimes(new int[] { -1, 15 * 1000 });
			ReqStuStepTwoModel request = new ReqStuStepTwoModel();
			// The top-level request carries the logged-in user's name, token, app version and
			// device source. The form data travels in bizData as JSON.
			request.setSignType("md5");
			request.setAppId("YOUR_APP_ID");
			request.setToken(MainApplication.getUserInfo().getToken());
			request.setAppVersion(AppUtils.getAppVersion(this, "com.dornenex.puhui")[0]);
			request.setDeviceSource("ANDROID");
			request.setUserName(MainApplication.getUserInfo().getUserName());
			
			ReqStuStepTwoBizDataModel stdt = new ReqStuStepTwoBizDataModel();
			stdt.setUserName(MainApplication.getUserInfo().getUserName());
			// mobile is the record's userName, which holds the phone typed on this screen.
			// userName is the logged-in account name.
			stdt.setMobile(MainApplication.getGladlyStuLoan().getUserName());
			stdt.setOrderNo(MainApplication.getGladlyStuLoan().getOrderNo());
			stdt.setQq(MainApplication.getGladlyStuLoan().getQq());
			
			ReqStuStepTwoLinkmansModel colleague = new ReqStuStepTwoLinkmansModel();
			colleague.setName(MainApplication.getGladlyStuLoan().getColleagueName());
			colleague.setPhone(MainApplication.getGladlyStuLoan().getColleaguePhone());
			// Relations are stored as names and converted to dictionary ids here. The colleague is
			// listed first, then the relative, who also carries a position and a work unit.
			colleague.setRelation(LocalDataUtil.getDictIdByName(MainApplication.getGladlyStuLoan().getColleaguRrelation()));
			
			ReqStuStepTwoLinkmansModel parents = new ReqStuStepTwoLinkmansModel();
			parents.setPosition(MainApplication.getGladlyStuLoan().getPosition());
			parents.setWorkUnit(MainApplication.getGladlyStuLoan().getParentsWorkUnit());
			parents.setRelation(LocalDataUtil.getDictIdByName(MainApplication.getGladlyStuLoan().getParenRrelation()));
			parents.setName(MainApplication.getGladlyStuLoan().getParentsName());
			parents.setPhone(MainApplication.getGladlyStuLoan().getParentsPhone());
			
			List<ReqStuStepTwoLinkmansModel> relationList = new ArrayList<ReqStuStepTwoLinkmansModel>();
			relationList.add(colleague);
			relationList.add(parents);
			stdt.setLinkmans(relationList);

			// The residence comes from the record's education fields and is tagged resident. The
			// company comes from its family fields and is tagged company.
			ReqStuStepTwoAddressModel address1 = new ReqStuStepTwoAddressModel();
			address1.setProvince(MainApplication.getGladlyStuLoan().getEducationProvince());
			address1.setCity(MainApplication.getGladlyStuLoan().getEducationCity());
			address1.setDistrict(MainApplication.getGladlyStuLoan().getEducationDistrict());
			address1.setStreet(MainApplication.getGladlyStuLoan().getEducationStreet());
			address1.setType("resident");
			
			ReqStuStepTwoAddressModel address2 = new ReqStuStepTwoAddressModel();
			address2.setProvince(MainApplication.getGladlyStuLoan().getFamilyProvince());
			address2.setCity(MainApplication.getGladlyStuLoan().getFamilyCity());
			address2.setDistrict(MainApplication.getGladlyStuLoan().getFamilyDistrict());
			address2.setStreet(MainApplication.getGladlyStuLoan().getFamilyStreet());
			address2.setType("company");
			
			List<ReqStuStepTwoAddressModel> addressList = new ArrayList<ReqStuStepTwoAddressModel>();
			addressList.add(address1);
			addressList.add(address2);
			stdt.setAddress(addressList);
			
			request.setBizData(ModelParser.toJson(stdt));
			// Signing follows the bizData assignment, so the JSON is in place when getSing reads
			// the request. A signing failure only prints a stack trace, and the request still goes
			// out.
			try {
				request.setSign(SignMd5Util.getSing(
						ReqStuStepTwoModel.class, request));
			} catch (Exception e) {
				e.printStackTrace();
			}
			sendRequest(
					RequestCall.create(
							getString(R.string.Url_Server)
									+ getString(R.string.Home_WorkStepApplyTwo),
							request, options), ResultHolder.create(
							RespStuStepTwoModel.class, null, null));
		}
	}

	@Override
	public void onResponseSucceed(RequestModel request,
			ResponseModel responeModel, boolean isCache) {
		super.onResponseSucceed(request, responeModel, isCache);
		if (request instanceof ReqStuStepTwoModel) {
			RespStuStepTwoModel models = (RespStuStepTwoModel) responeModel;
			// On 0000 the server's message is shown and step three replaces this screen without
			// animation, so Back does not return here.
			if ("0000".equals(models.getCode())) {
				Toast.makeText(WorkStepApplyTwoAty.this, models.getMsg(),
						Toast.LENGTH_LONG).show();
				Intent i = new Intent(WorkStepApplyTwoAty.this,
						WorkStepApplyThreeAty.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(i);
				finish();
				overridePendingTransition(0, 0);
			} else {
				// Code 1002 also broadcasts the exit-account action before the message is shown.
				// Every other failure code only shows the message.
				if ("1002".equals(models.getCode())) {
					sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
				}
				MyToast.getInstance(WorkStepApplyTwoAty.this).show(
						models.getMsg(), Toast.LENGTH_LONG);
			}
		}
	}

	@Override
	public void onResponseFailed(RequestModel request, AccessResult accessResult) {
		super.onResponseFailed(request, accessResult);
		// When the failure content equals the Error_No_NetData string, the Error_No_Net string is
		// shown instead. Otherwise the content itself is cast to String and shown.
		if (getResources().getString(R.string.Error_No_NetData).equals(
				accessResult.getContent())) {
			Toast.makeText(WorkStepApplyTwoAty.this,
					getResources().getString(R.string.Error_No_Net),
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(WorkStepApplyTwoAty.this,
					(String) accessResult.getContent(), Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public void leftMenu() {
		// The title bar's back action hides the keyboard and saves the typed inputs. It then
		// starts step one afresh instead of popping back, and finishes this screen without
		// animation.
		AppUtils.hideKeyboard(WorkStepApplyTwoAty.this);
		saveInputs();
		Intent i = new Intent(WorkStepApplyTwoAty.this,
				WorkStepApplyOneAty.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(i);
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
	protected void finishNow() {
		finish();
	}
}
