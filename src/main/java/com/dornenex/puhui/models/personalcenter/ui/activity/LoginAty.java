/*
 * Login screen that hands the typed credentials to the LoginPresenter singleton and handles the
 * replies in the BaseNetActivity callbacks. A successful login stores the returned user data in
 * MainApplication's UserInfo and closes the screen. It then starts follow-up calls: device-token
 * upload with the JPush registration id, withdraw info, share info, and a pay-password check if
 * that flag is still empty. The withdraw-info reply updates the bank-card and pay-password flags
 * in UserInfo and broadcasts a setup intent.
 */
package com.dornenex.puhui.models.personalcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.UserInfo;
import com.dornenex.puhui.bases.ui.activity.BaseNetActivity;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.models.makemoney.bankcard.PayPwdExistsManager;
import com.dornenex.puhui.models.makemoney.bankcard.ShareInfoRequester;
import com.dornenex.puhui.models.makemoney.bankcard.WithdrawRequester;
import com.dornenex.puhui.models.makemoney.network.reqmodel.ReqWithdrawApplayInfo;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespDataWithdrawApplayInfo;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespWithdrawApplayInfo;
import com.dornenex.puhui.models.personalcenter.presenter.LoginPresenter;
import com.dornenex.puhui.models.personalcenter.network.reqmodel.ReqLoginModel;
import com.dornenex.puhui.models.personalcenter.network.resmodel.RespLoginModel;
import com.dornenex.puhui.models.personalcenter.validation.DeviceTokenSender;

public class LoginAty extends BaseNetActivity implements
		View.OnClickListener, NewTitlebar.TitlebarListener, WithdrawRequester.WithdrawCallback,
		LoginPresenter.LoginResponseListener {

	@Bind(R.id.login_btn)
	Button loginBtn;

	@Bind(R.id.custom_ntbar)
	NewTitlebar newTitlebar;

	@Bind(R.id.etUserName)
	EditText edTel;
	@Bind(R.id.etPwd)
	EditText etPwd;

	@Bind(R.id.forgetPwdTxt)
	TextView forgetPwdTxt;
	@Bind(R.id.registerTxt)
	TextView registerTxt;

	/**
	 * Registers this activity with both singletons so that login and withdraw results come back to
	 * it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginaty_layout);
		ButterKnife.bind(this);
		newTitlebar.setNtBarListener(this);
		loginBtn.setOnClickListener(this);
		forgetPwdTxt.setOnClickListener(this);
		registerTxt.setOnClickListener(this);
		LoginPresenter.getInstance(this).setResponseListener(this);
		WithdrawRequester.getInstance(this).setListener(this);
	}

	/**
	 * Refills the user-name box on every resume from the stored UserInfo. An empty stored name
	 * leaves the box as it is.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!TextUtils.isEmpty(MainApplication.getUserInfo().getUserName())) {
			edTel.setText(MainApplication.getUserInfo().getUserName());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			// Passes both fields' text as typed; all further handling of the credentials happens
			// in the presenter.
			LoginPresenter
			.getInstance(this)
			.login(String.valueOf(edTel.getText()),
					String.valueOf(etPwd.getText()));
			break;

		case R.id.forgetPwdTxt:
			Intent intent = new Intent(this, ForGetPwdAty.class);
			startActivity(intent);
			break;
		// Registration replaces this screen by finishing it, while forgot-password keeps it on the
		// back stack.
		case R.id.registerTxt:
			Intent intent2 = new Intent(this, RegsiterAty.class);
			startActivity(intent2);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResponseSucceed(RequestModel requestModel,
			ResponseModel responseModel, boolean isCacheData) {
		if (requestModel instanceof ReqLoginModel) {
			RespLoginModel model = (RespLoginModel) responseModel;
			if ("0000".equals(model.getCode())) {
			
				// Copies the four returned user fields into the shared UserInfo and then saves it.
				UserInfo userInfo=MainApplication.getUserInfo();
				userInfo.setUserName(model.getData().getUserName());
				userInfo.setRealName(model.getData().getRealName());
				userInfo.setHeadImg(model.getData().getHeadImg());
				userInfo.setToken(model.getData().getToken());
				MainApplication.saveUserInfo(userInfo);
				
				
				// finish() only schedules the close, so the follow-up calls below still run and
				// use this activity as their context.
				finish();
				new DeviceTokenSender(this).sendDeviceToken(JPushInterface
						.getRegistrationID(this));
				WithdrawRequester.getInstance(this).requestWithdrawInfo();
				ShareInfoRequester.getInstance(this).requestShareInfo();
				// The pay-password check runs only when the trade-password flag is still empty,
				// that is, not yet learned from a withdraw-info reply.
				if (TextUtils.isEmpty(MainApplication.getUserInfo().getIsSettingTradePwd())) {
					PayPwdExistsManager.getInstance(this).checkPayPwdExists();
				}
			} else {
				Toast.makeText(this, model.getMsg(), Toast.LENGTH_SHORT).show();
			}

		}else if (requestModel instanceof ReqWithdrawApplayInfo) {
			RespWithdrawApplayInfo wdai=(RespWithdrawApplayInfo) responseModel;
			if ("0000".equals(wdai.getCode())) {
				RespDataWithdrawApplayInfo data=wdai.getData();
				String isBindCard=data.getIsBindCard();
				String isSetPayPwd=data.getIsSetPayPwd();
				UserInfo userInfo=MainApplication.getUserInfo();
				// Only the value "1" sets a flag to "true". Any other value leaves the stored flag
				// unchanged, so a flag already "true" is never reset here; for example, isBindCard
				// "0" keeps the old value.
				if ("1".equals(isBindCard)) {
					userInfo.setIsBindingBankCard("true");
				}
				if ("1".equals(isSetPayPwd)) {
					userInfo.setIsSettingTradePwd("true");
				}
				MainApplication.saveUserInfo(userInfo);
				// Saving comes before the broadcast, so receivers read the updated flags.
				sendBroadcast(new Intent("com.dornenex.puhui.makemoney.setup"));
			}else {
				MyToast.getInstance(this).show(wdai.getMsg(), Toast.LENGTH_LONG);
			}
		}
	}
	@Override
	public void onResponseFailed(RequestModel requestModel, AccessResult result) {
		// Shows the no-network text when the content matches the no-net-data string. Otherwise the
		// content is cast to String and shown.
		if(getResources().getString(R.string.Error_No_NetData).equals(result.getContent())){
			Toast.makeText(this, getResources().getString(R.string.Error_No_Net), Toast.LENGTH_LONG).show();
		}else{
			Toast.makeText(this, (String) result.getContent(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void leftMenu() {
		finish();
	}

	/**
	 * Does nothing on this screen, unlike the other screens, which finish here.
	 */
	@Override
	protected void finishNow() {
		
	}

}
