/*
 * Runs the second step of the student loan application, which covers phone, QQ, dormitory and home
 * addresses and two emergency contacts, all kept in the shared loan object from
 * MainApplication.getGladlyStuLoan(). fillForm redraws every field from that object whenever the
 * activity resumes. saveForm copies the four typed fields back into it when an input's focus
 * changes, on every click and before going back. submitForm checks the on-screen values in a fixed
 * order and stops at the first failure. If all pass, it notifies the AlrorexSDK singleton, builds
 * a signed request from the loan object and sends it. onResponseSucceed then moves on to step
 * three or shows the server's message, and the title bar's back action returns to step one.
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

/**
 * 信贷流程第二步
 */
public class StuStepApplyTwoAty extends BaseNetActivity implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, NewTitlebar.TitlebarListener {
	
	/** 自定义标题 */
   private NewTitlebar titleBar;
    
   /** 步骤图标 */
   private ApplyRoundUI roundUI;
   
   /** 手机号提示 */
   private TextView telInfoTxt;
   
   /** 手机号输入 */
   private EditText telEt;
   
   /** QQ号提示 */
   private TextView qqInfoTxt;
   
   /** QQ号输入 */
   private EditText qqEt;
   
   /** 宿舍 */
   private LinearLayout dormitoryLLyt;
   
   /** 宿舍地址入学提示 */
   private TextView homeAddressInfoTxt;
   
   /** 宿舍地址 */
   private TextView dormitoryTxt;
   
   /** 详细地址 */
   private EditText educationStreetEt;
   
   /** 家庭地址 */
   private LinearLayout homeAddressLLyt;
   
   /** 家庭地址提示 */
   private TextView homeAddressInfoTxt2;
   
   /** 家庭地址 */
   private TextView homeAddressTxt;
   
   /** 街道门牌号 */
   private EditText familyStreetEt;
   
   /** 紧急联系人一 */
   private LinearLayout schoolTimeLLyt;
   
   /** 紧急联系人一图标 */
   private ImageView schoolImg;
   
   /** 同学姓名 */
   private TextView schoolNameTxt;
   
   /** 同学电话 */
   private TextView schoolTelTxt;
   
   /** 紧急联系人二 */
   private LinearLayout parentsLLyt;
   
   /** 家长图标 */
   private ImageView parentImg;
   
   /** 家长姓名 */
   private TextView parentNameTxt;
   
   /** 家长电话 */
   private TextView parentTelTxt;
   
   /** 下一步 */
   private Button nextBtn;

	/**
	 * Binds the views and sets the step indicator to 2. The four EditTexts get this activity as
	 * focus listener and text watcher. The three TextWatcher callbacks are empty, so only focus
	 * changes and clicks save typed text. The two region rows, the two contact rows and the Next
	 * button all send their clicks to onClick.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stustepapplytwo_layout);
		
		// LocalDataUtil is initialised with this activity here, before onResume runs fillForm,
		// which relies on its static getOrganizationName lookups.
		LocalDataUtil.getInstance().init(this);
		titleBar = (NewTitlebar) findViewById(R.id.custom_stuapplyTwo_ntbar);
		titleBar.setNtBarListener(this);
		titleBar.setTitleText("联系人");
		
		roundUI = (ApplyRoundUI) findViewById(R.id.custom_round_two);
		roundUI.setStep(2);
		
		telInfoTxt = (TextView) findViewById(R.id.telInfoTxt);
		telEt = (EditText) findViewById(R.id.telEt);
		telEt.setOnFocusChangeListener(this);
		telEt.addTextChangedListener(this);
		
		qqInfoTxt = (TextView) findViewById(R.id.qqInfoTxt);
		qqEt = (EditText) findViewById(R.id.qqEt);
		qqEt.setOnFocusChangeListener(this);
		qqEt.addTextChangedListener(this);
		
		dormitoryLLyt = (LinearLayout) findViewById(R.id.dormitoryLLyt);
		dormitoryLLyt.setOnClickListener(this);
		
		homeAddressInfoTxt = (TextView) findViewById(R.id.homeaddressinfotxt);
		dormitoryTxt = (TextView) findViewById(R.id.dormitorytxt);
		educationStreetEt = (EditText) findViewById(R.id.shengshiEt);
		educationStreetEt.setOnFocusChangeListener(this);
		educationStreetEt.addTextChangedListener(this);
		
		homeAddressLLyt = (LinearLayout) findViewById(R.id.homeaddressLLyt);
		homeAddressLLyt.setOnClickListener(this);
		
		homeAddressInfoTxt2 = (TextView) findViewById(R.id.homeaddressinfotxt);
		homeAddressTxt = (TextView) findViewById(R.id.homeaddresstxt);
		familyStreetEt = (EditText) findViewById(R.id.homeaddressshengshiEt);
		familyStreetEt.setOnFocusChangeListener(this);
		familyStreetEt.addTextChangedListener(this);
		
		schoolTimeLLyt = (LinearLayout) findViewById(R.id.schooltimeLLyt);
		schoolTimeLLyt.setOnClickListener(this);
		schoolImg = (ImageView) findViewById(R.id.img_school);
		schoolNameTxt = (TextView) findViewById(R.id.schoolNameTxt);
		schoolTelTxt = (TextView) findViewById(R.id.schoolTelTxt);
		
		parentsLLyt = (LinearLayout) findViewById(R.id.parentsLLyt);
		parentsLLyt.setOnClickListener(this);
		parentImg = (ImageView) findViewById(R.id.img_parent);
		parentNameTxt = (TextView) findViewById(R.id.parentNameTxt);
		parentTelTxt = (TextView) findViewById(R.id.parentTelTxt);
		
		nextBtn = (Button) findViewById(R.id.stepTwoNextBtn);
		nextBtn.setOnClickListener(this);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, including back from the pickers started in
		// onClick, so the fields are redrawn from MainApplication.getGladlyStuLoan() each time. Typed
		// text not yet saved into that object is overwritten, which is why onClick and leftMenu
		// call saveForm first.
		fillForm();
	}
	
	/**
	 * 填充表单数据
	 */
	private void fillForm(){
		// The phone field starts from the loan's userName that saveForm writes, and from the
		// account user name in getUserInfo() while the loan has none.
		GladlyStuLoan data = MainApplication.getGladlyStuLoan();
		// 填充手机号
		telEt.setText(TextUtils.isEmpty(data.getUserName()) ? MainApplication.getUserInfo().getUserName() : data.getUserName());
		// 填充qq号
		qqEt.setText(data.getQq());
		// 填充宿舍地址
		if (!TextUtils.isEmpty(data.getEducationProvince())) {
            // The loan object stores region codes, which are turned into names and joined with
            // "、". With an empty province code this view is left as it is, so the empty check on
            // dormitoryTxt in submitForm only passes once a region text has been set.
            dormitoryTxt.setText(LocalDataUtil.getOrganizationName(data.getEducationProvince()) + "、" +
                    LocalDataUtil.getOrganizationName(data.getEducationCity()) + "、" +
                    LocalDataUtil.getOrganizationName(data.getEducationDistrict()));
		}
		
		// The street inputs are filled from the loan object whether or not a region was picked.
		// This replaces whatever was typed but not yet saved.
		educationStreetEt.setText(data.getEducationStreet());
		// 填充家庭地址
		if (!TextUtils.isEmpty(data.getFamilyProvince())) {
		    // Same code-to-name rule as the dormitory line above. The family province, city and
		    // district codes are joined in that order.
		    homeAddressTxt.setText(LocalDataUtil.getOrganizationName(data.getFamilyProvince()) + "、" +
	                LocalDataUtil.getOrganizationName(data.getFamilyCity()) + "、" +
	                LocalDataUtil.getOrganizationName(data.getFamilyDistrict()));
		}
		
		familyStreetEt.setText(data.getFamilyStreet());
		
		// 填充紧急联系人1姓名
		schoolNameTxt.setText(data.getColleagueName());
		// 填充紧急联系人1联系方式
		schoolTelTxt.setText(data.getColleaguePhone());
		// 填充紧急联系人2姓名
		parentNameTxt.setText(data.getParentsName());
		// 填充紧急联系人2联系方式
		parentTelTxt.setText(data.getParentsPhone());
		MainApplication.getGladlyStuLoan();
	}
	
	/**
	 * 保存表单数据
	 */
	private void saveForm(){
		// Only the four EditText values are written here. Region codes and contact details in the
		// loan object are left as they are, so anything set elsewhere survives this save.
		GladlyStuLoan data = MainApplication.getGladlyStuLoan();
		// The phone typed here is stored as the loan's userName. fillForm reads it back in
		// preference to the account name, and submitForm sends it as the mobile field.
		data.setUserName(String.valueOf(telEt.getText()));		// 手机号
		data.setQq(String.valueOf(qqEt.getText()));		// qq号
		data.setEducationStreet(String.valueOf(educationStreetEt.getText()));		// 宿舍门牌号
		data.setFamilyStreet(String.valueOf(familyStreetEt.getText()));		// 家庭门牌号
		MainApplication.saveGladlyStuLoan(data);
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// This fires both when a field gains focus and when it loses it. Moving from one input to
		// another therefore saves all four inputs twice.
		saveForm();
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
	
	@Override
	public void onClick(View v) {
		// Saving comes before any branch, even for clicks that start another activity. This is
		// because returning here runs fillForm, which would otherwise replace unsaved input with
		// the older stored values.
		saveForm();
		Intent intent = null;
		switch (v.getId()) {
			// 宿舍地址
			case R.id.dormitoryLLyt:
				intent = new Intent(this, ProvinceAty.class);
				// The "data" extra tells ProvinceAty which address is being picked: "dormitory"
				// here and "homeaddress" in the next case, both using the same activity.
				intent.putExtra("data", "dormitory");
				startActivity(intent);
				break;
			// 家庭地址
			case R.id.homeaddressLLyt:
				intent = new Intent(this, ProvinceAty.class);
				intent.putExtra("data", "homeaddress");
				startActivity(intent);				
				break;
			// 紧急联系人2
			case R.id.parentsLLyt:
				intent = new Intent(this, EmergencyContactOneAty.class);
				startActivity(intent);				
				break;
			// 紧急联系人1
			case R.id.schooltimeLLyt:
				intent = new Intent(this, EmergencyContactTwoAty.class);
				startActivity(intent);				
				break;
			//下一步
			case R.id.stepTwoNextBtn:
				// submitForm reads the views, and saveForm has just synced the typed fields into
				// the loan object that submitForm later sends.
				submitForm();
				break;

			default:
				break;
		}
	}
	
	/**
     * 提交表单数据
     */
    private void submitForm(){
        // 手机号
        if(TextUtils.isEmpty(String.valueOf(telEt.getText())) ||
                !CommonUtils.isPhoneNumber(String.valueOf(telEt.getText()))){
            // The checks run top to bottom and only the first failing one shows a toast. For
            // example, an empty phone gives only the phone message even if every other field is
            // empty too. Phone and QQ are checked for format with CommonUtils; the rest are only
            // checked for being non-empty.
            Toast.makeText(this, "请输入有效手机号码", Toast.LENGTH_SHORT).show();
        // qq号
        }else if(TextUtils.isEmpty(String.valueOf(qqEt.getText())) ||
                !CommonUtils.isQqNumber(String.valueOf(qqEt.getText()))){
            Toast.makeText(this, "请输入正确的QQ号码", Toast.LENGTH_SHORT).show();
        // 宿舍地址
        }else if(TextUtils.isEmpty(String.valueOf(dormitoryTxt.getText()))){
            Toast.makeText(this, "请选择选择宿舍地址", Toast.LENGTH_SHORT).show();
        // 宿舍详细地址
        }else if(TextUtils.isEmpty(String.valueOf(educationStreetEt.getText()))){
            Toast.makeText(this, "输入您的宿舍详细地址", Toast.LENGTH_SHORT).show();
        // 家庭地址
        }else if(TextUtils.isEmpty(String.valueOf(homeAddressTxt.getText()))){
            Toast.makeText(this, "请选择您的家庭地址", Toast.LENGTH_SHORT).show();
        // 家庭门牌号
        }else if(TextUtils.isEmpty(String.valueOf(familyStreetEt.getText()))){
            Toast.makeText(this, "请输入您的家庭详细地址", Toast.LENGTH_SHORT).show();
        // 同学姓名
        }else if(TextUtils.isEmpty(String.valueOf(schoolNameTxt.getText()))){
            // The contact names and phones are TextViews, which only fillForm sets from the loan
            // object, so here they are checked only for presence.
            Toast.makeText(this, "请输入您的同学姓名", Toast.LENGTH_SHORT).show();
        // 同学电话
        }else if(TextUtils.isEmpty(String.valueOf(schoolTelTxt.getText()))){
            Toast.makeText(this, "请输入同学的有效的手机号码", Toast.LENGTH_SHORT).show();
        // 家长姓名
        }else if(TextUtils.isEmpty(String.valueOf(parentNameTxt.getText()))){
            Toast.makeText(this, "请输入亲属姓名", Toast.LENGTH_SHORT).show();
        // 家长电话
        }else if(TextUtils.isEmpty(String.valueOf(parentTelTxt.getText()))){
            Toast.makeText(this, "请输入亲属的有效的手机号码", Toast.LENGTH_SHORT).show();
        }else{
        	// The user-creation call gets userName (the phone saved from this screen), realName,
        	// idCard and the name of the education city looked up from its code, followed by 1.
        	GladlyStuLoan loan = MainApplication.getGladlyStuLoan();
        	MainApplication.initAlrorexUser(loan.getUserName(), loan.getRealName(), loan.getIdCard(), 
        			LocalDataUtil.getOrganizationName(loan.getEducationCity()), 1);
        	AlrorexSDK.getInstance().uploadInfoWhenCreateUser();
        	// When reached from the Next button, saveForm has just stored the non-empty, validated
        	// phone as userName, so the loan upload follows the user upload.
        	if(!TextUtils.isEmpty(MainApplication.getGladlyStuLoan().getUserName())){
        		AlrorexSDK.getInstance().uploadInfoWhenCreateLoan();
        	}
            setHideRequestDialog(false);
            
            RequestOptions options = new RequestOptions();
            options.setMode(RequestOptions.MODE_LOCAL);
            options.setConf(CryptoConfig.create(0));
            options.setTimes(new int[]{-1, 8000});
            
            // 组装数据
            ReqStuStepTwoModel stepTwoModel = new ReqStuStepTwoModel();
            stepTwoModel.setSignType("md5");
            stepTwoModel.setAppId("888888");
            stepTwoModel.setToken(MainApplication.getUserInfo().getToken());
            stepTwoModel.setAppVersion(AppUtils.getAppVersion(this, "com.dornenex.puhui")[0]);
            stepTwoModel.setDeviceSource("ANDROID");
            // The envelope userName, and the bizData userName below, come from the logged-in
            // account. The mobile field instead comes from the phone entered on this screen, so
            // the two can differ.
            stepTwoModel.setUserName(MainApplication.getUserInfo().getUserName());
            
            // 业务参数
            ReqStuStepTwoBizDataModel stepTwoBizDataModel = new ReqStuStepTwoBizDataModel();
            stepTwoBizDataModel.setUserName(MainApplication.getUserInfo().getUserName());
            stepTwoBizDataModel.setMobile(MainApplication.getGladlyStuLoan().getUserName());
            stepTwoBizDataModel.setOrderNo(MainApplication.getGladlyStuLoan().getOrderNo());
            stepTwoBizDataModel.setQq(MainApplication.getGladlyStuLoan().getQq());
            // 紧急联系人1
            ReqStuStepTwoLinkmansModel linkModel1 = new ReqStuStepTwoLinkmansModel();
            // 同学姓名
            linkModel1.setName(MainApplication.getGladlyStuLoan().getColleagueName());
            // 同学联系方式
            linkModel1.setPhone(MainApplication.getGladlyStuLoan().getColleaguePhone());
            // 与该同学关系
            linkModel1.setRelation(LocalDataUtil.getDictIdByName(MainApplication.getGladlyStuLoan().getColleaguRrelation()));
            // 紧急联系人2
            ReqStuStepTwoLinkmansModel linkModel2 = new ReqStuStepTwoLinkmansModel();
            // 亲属职位
            linkModel2.setPosition(MainApplication.getGladlyStuLoan().getPosition());
            // 亲属单位
            linkModel2.setWorkUnit(MainApplication.getGladlyStuLoan().getParentsWorkUnit());
            // 与亲属关系
            linkModel2.setRelation(LocalDataUtil.getDictIdByName(MainApplication.getGladlyStuLoan().getParenRrelation()));
            // 亲属联系人姓名
            linkModel2.setName(MainApplication.getGladlyStuLoan().getParentsName());
            // 亲属联系人电话
            linkModel2.setPhone(MainApplication.getGladlyStuLoan().getParentsPhone());
            // 把紧急联系人放到集合中
            List<ReqStuStepTwoLinkmansModel> linkmansModels = new ArrayList<ReqStuStepTwoLinkmansModel>();
            // List order is fixed: the classmate contact (colleague fields) goes first and the
            // relative (parents fields) second.
            linkmansModels.add(linkModel1);
            linkmansModels.add(linkModel2);
            // 紧急联系人集合
            stepTwoBizDataModel.setLinkmans(linkmansModels);
            // 宿舍对象
            ReqStuStepTwoAddressModel addressModel1 = new ReqStuStepTwoAddressModel();
            addressModel1.setProvince(MainApplication.getGladlyStuLoan().getEducationProvince());
            addressModel1.setCity(MainApplication.getGladlyStuLoan().getEducationCity());
            addressModel1.setDistrict(MainApplication.getGladlyStuLoan().getEducationDistrict());
            addressModel1.setStreet(MainApplication.getGladlyStuLoan().getEducationStreet());
            // Each address carries a type string, "education" or "family", besides its list
            // position. The province, city and district values are the stored codes, not the names
            // shown on screen.
            addressModel1.setType("education");
            // 家庭对象
            ReqStuStepTwoAddressModel addressModel2 = new ReqStuStepTwoAddressModel();
            addressModel2.setProvince(MainApplication.getGladlyStuLoan().getFamilyProvince());
            addressModel2.setCity(MainApplication.getGladlyStuLoan().getFamilyCity());
            addressModel2.setDistrict(MainApplication.getGladlyStuLoan().getFamilyDistrict());
            addressModel2.setStreet(MainApplication.getGladlyStuLoan().getFamilyStreet());
            addressModel2.setType("family");
            // 把地址放入集合中
            List<ReqStuStepTwoAddressModel> addressModels = new ArrayList<ReqStuStepTwoAddressModel>();
            addressModels.add(addressModel1);
            addressModels.add(addressModel2);
            // 地址集合
            stepTwoBizDataModel.setAddress(addressModels);
            // 设置bizData业务参数
            stepTwoModel.setBizData(ModelParser.toJson(stepTwoBizDataModel));
            // 生成签名
            try {
				// The sign is set last, after every other field including bizData, so SignMd5Util
				// works on the finished request.
				stepTwoModel.setSign(SignMd5Util.getSing(ReqStuStepTwoModel.class, stepTwoModel));
			} catch (Exception e) {
				// If signing throws, only the stack trace is printed and the request below is
				// still sent with the sign left unset.
				e.printStackTrace();
			}
            
            // 发送请求
            sendRequest(RequestCall.create(getString(R.string.Url_Server) + getString(R.string.Home_StuStepApplyTwo), stepTwoModel, options), ResultHolder.create(RespStuStepTwoModel.class, null, null));
        }
    }
    
	@Override
	public void onResponseSucceed(RequestModel request, ResponseModel result, boolean fromCache) {
		super.onResponseSucceed(request, result, fromCache);
		// The instanceof check limits this handling to the step-two request built in submitForm.
		if(request instanceof ReqStuStepTwoModel){
			RespStuStepTwoModel stepTwoModel = (RespStuStepTwoModel) result;
			// 如果返回码是0000，跳转第三步
			if("0000".equals(stepTwoModel.getCode())){
				Toast.makeText(this, stepTwoModel.getMsg(), Toast.LENGTH_LONG).show();
				Intent intent  = new Intent(this, StuStepApplyThreeAty.class);
				// The no-animation flag on the new activity and overridePendingTransition(0, 0)
				// after finish suppress the transitions in both directions. Finishing also removes
				// step two from the back stack.
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
				finish();
				this.overridePendingTransition(0, 0);
			}else{
				// 如果返回码是1002，发送退出账号广播
				if("1002".equals(stepTwoModel.getCode())){
		    		// After the broadcast, the code falls through to the message toast below, so a
		    		// 1002 reply can both sign the user out and show the server's text.
		    		sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
				}
				// For any code other than 0000, the message is shown only when it is non-empty.
				// With an empty message, nothing visible happens.
				if(!TextUtils.isEmpty(stepTwoModel.getMsg()))
		    	MyToast.getInstance(this).show(stepTwoModel.getMsg(), Toast.LENGTH_LONG);
			}
		}
	}
	
	@Override
	public void onResponseFailed(RequestModel requestModel, AccessResult errorContent) {
		super.onResponseFailed(requestModel, errorContent);
		// Error content equal to the Error_No_NetData string is replaced by the Error_No_Net text.
		// Any other content is cast to String and shown as it is.
		if(getResources().getString(R.string.Error_No_NetData).equals(errorContent.getContent())){
			Toast.makeText(this, getResources().getString(R.string.Error_No_Net), Toast.LENGTH_LONG).show();
		}else{
			Toast.makeText(this, (String) errorContent.getContent(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void leftMenu() {
        // 隐藏软键盘
        AppUtils.hideKeyboard(this);
        // Saving before leaving keeps this screen's typed values in the loan object, so fillForm
        // restores them when step two is opened again.
        saveForm();
        
        // Rather than relying on the back stack, step one is started again and this screen
        // finished, using the same no-animation pattern as the move to step three.
        Intent intent  = new Intent(this, StuStepApplyOneAty.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
        this.overridePendingTransition(0, 0);
	}

	@Override
	protected void finishNow() {
		finish();
	}

}
