/*
 * Second step of a password reset: the user types a new password twice, and on a match the screen
 * sends a signed request to the server. The request combines the "userName" and "verificationcode"
 * intent extras with an MD5 digest of the new password. Replies come back through the
 * BaseNetActivity callbacks: code "0000" shows the server message and closes the screen, and code
 * "1002" broadcasts the exit-account intent. The launching intent must carry both extras.
 */
package com.dornenex.puhui.models.personalcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solsato.BaseFramework.controllers.CachedNetService.RequestCall;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestOptions;
import com.solsato.BaseFramework.controllers.CachedNetService.ResultHolder;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.common.util.app.AppUtils;
import com.solsato.BaseFramework.libraries.common.util.crypto.CryptoConfig;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.ui.activity.BaseNetActivity;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.models.personalcenter.network.reqmodel.ReqForGetPwdModel;
import com.dornenex.puhui.models.personalcenter.network.resmodel.RespForGetPwdModel;
import com.pay.common.util.DigestUtil;

public class ForGetPwdTwoAty extends BaseNetActivity implements
		View.OnClickListener, NewTitlebar.TitlebarListener {

	@Bind(R.id.custom_forgettow_ntbar)
	NewTitlebar newTitlebar;
	@Bind(R.id.completeBtn)
	Button completeBtn;
	@Bind(R.id.etloginPwd)
	EditText etloginPwd;
	@Bind(R.id.etResetPwd)
	EditText etResetPwd;

	/**
	 * setContentView has to run before ButterKnife.bind, because the binder looks up views in the
	 * inflated layout; the listeners are set only after the fields exist.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgettwoaty_layout);
		ButterKnife.bind(this);
		newTitlebar.setTitleText("忘记密码");
		newTitlebar.setNtBarListener(this);
		completeBtn.setOnClickListener(this);
	}

	/**
	 * Checks for emptiness first, then equality. For example, "abc" and "abd" give the mismatch
	 * toast, and an empty field in either box gives the empty-password toast before any
	 * comparison.
	 */
	private void resetPassword() {
		if (!TextUtils.isEmpty(String.valueOf(etloginPwd.getText()))
				&& !TextUtils.isEmpty(String.valueOf(etResetPwd.getText()))) {
			if (String.valueOf(etloginPwd.getText()).equals(
					String.valueOf(etResetPwd.getText()))) {
				setHideRequestDialog(false);
				RequestOptions options = new RequestOptions();
				options.setMode(RequestOptions.MODE_LOCAL);
				options.setConf(CryptoConfig.create(0));
				options.setTimes(new int[] { -1, 8000 });
				ReqForGetPwdModel model = new ReqForGetPwdModel();
				model.setSignType("md5");
				// getExtras() returns null when the intent has no extras, so this line needs both
				// extras to be set by the previous screen.
				model.setUserName(getIntent().getExtras().getString("userName"));
				model.setVerificationcode(getIntent().getExtras().getString(
						"verificationcode"));
				// Only the MD5 digest goes into the request. etResetPwd equals etloginPwd at this
				// point, so either field would give the same value.
				model.setPassword(DigestUtil.md5(String
						.valueOf(etResetPwd.getText())));
				model.setAppVersion(AppUtils.getAppVersion(this,
						"com.dornenex.puhui")[0]);
				model.setDeviceSource("ANDROID");
				// The sign is computed after every other field is set. If signing throws, the
				// trace is printed and the request is still sent, without a sign.
				try {
					model.setSign(SignMd5Util.getSing(
							ReqForGetPwdModel.class, model));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The URL is the server base string followed by the reset path resource, and the
				// reply is parsed into RespForGetPwdModel.
				sendRequest(RequestCall.create(getString(R.string.Url_Server)
						+ getString(R.string.PersonCenter_ForGetPwd), model,
						options), ResultHolder.create(
						RespForGetPwdModel.class, null, null));

			} else {
				Toast.makeText(this, "请检查两次密码输入是否正确", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "登录密码不能为空", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onResponseSucceed(RequestModel requestModel,
			ResponseModel responseModel, boolean isCacheData) {
		super.onResponseSucceed(requestModel, responseModel, isCacheData);
		// Only replies to the reset request are handled here; other request types go to the super
		// call alone.
		if (requestModel instanceof ReqForGetPwdModel) {
			RespForGetPwdModel model = (RespForGetPwdModel) responseModel;
			if ("0000".equals(model.getCode())) {
				Toast.makeText(this, model.getMsg(), Toast.LENGTH_SHORT).show();
				finish();
			} else {
				// Any code other than "0000" keeps the screen open. "1002" also broadcasts the
				// exit-account intent, and the message toast appears only when the message is
				// non-empty.
				if ("1002".equals(model.getCode())) {
					sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
				}
				if (!TextUtils.isEmpty(model.getMsg())) {
					MyToast.getInstance(this).show(model.getMsg(), Toast.LENGTH_LONG);
				}
			}
		}
	}

	@Override
	public void onResponseFailed(RequestModel requestModel, AccessResult result) {
		super.onResponseFailed(requestModel, result);
		// Matches the content against the no-net-data string to show the no-network text. Any
		// other content is cast to String, so it must be a String or the cast throws.
		if(getResources().getString(R.string.Error_No_NetData).equals(result.getContent())){
			Toast.makeText(this, getResources().getString(R.string.Error_No_Net), Toast.LENGTH_LONG).show();
		}else{
			Toast.makeText(this, (String) result.getContent(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// completeBtn is the only view given this listener in onCreate.
		case R.id.completeBtn:
			resetPassword();
			break;

		default:
			break;
		}
	}

	/**
	 * Tapping the title bar's left button closes the screen without sending anything.
	 */
	@Override
	public void leftMenu() {
		finish();
	}

	@Override
	protected void finishNow() {
		this.finish();
	}

}
