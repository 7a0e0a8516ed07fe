/*
 * Sends an SMS verification code and checks a code the user typed, both through one shared object
 * that forwards replies to a single listener. Each method fills its model from the stored user
 * name and token, the app version, the phone number and a service code, then signs it and posts it
 * to its endpoint (sendSmsCode or checkSmsCode). Both replies reach the same callbacks, where the
 * listener receives them after the inherited handling. The send reply is parsed as RespSendSmsCode
 * and the check reply as BaseResponseModel.
 */
package com.dornenex.puhui.models.makemoney.bankcard;

import android.content.Context;

import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestCall;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestOptions;
import com.solsato.BaseFramework.controllers.CachedNetService.ResultHolder;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.common.util.app.AppUtils;
import com.solsato.BaseFramework.libraries.common.util.crypto.CryptoConfig;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;
import com.dornenex.puhui.bases.ui.activity.ContextNetCallback;
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.models.makemoney.network.reqmodel.ReqCheckSmsCode;
import com.dornenex.puhui.models.makemoney.network.reqmodel.ReqSmsCode;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespSendSmsCode;

/**
 * 请求验证码
 * 
 */
public class SmsCodeRequester extends ContextNetCallback {
	
	/**
	 * Set on first use by getInstance.
	 */
	private static SmsCodeRequester instance;
	private Context context;
	
	/**
	 * Each call hands its own context to the inherited setContext, while the private field keeps
	 * the application context of whoever first created the object.
	 */
	public static SmsCodeRequester getInstance(Context context) {
		if (instance == null)
			instance = new SmsCodeRequester(context);
		instance.setContext(context);
		return instance;
	}
	
	/**
	 * Public, unlike the other requesters here, so callers can also build separate objects that do
	 * not share the static instance or its listener.
	 */
	public SmsCodeRequester(Context context) {
		this.context = context.getApplicationContext();
	}
	
	/** 发送短信验证码 */
	public void requestSmsCode(String phoneNum, String requestType) {
		// No setHideRequestDialog call, so the setting left on the instance applies. For example,
		// after requestCheckSmsCode has run, it is still false.
		RequestOptions options = new RequestOptions();
		options.setMode(RequestOptions.MODE_LOCAL);
		options.setConf(CryptoConfig.create(0));
		options.setTimes(new int[] { -1, 8 * 1000 });
		// 组装请求Model
		ReqSmsCode reqSMsCode = new ReqSmsCode();
		reqSMsCode.setUserName(MainApplication.getUserInfo().getUserName());
		String appVersion = AppUtils.getAppVersion(context,
				"com.dornenex.puhui")[0];
		reqSMsCode.setAppVersion(appVersion);// 客户端版本
		reqSMsCode.setDeviceSource("ANDROID");
		reqSMsCode.setSignType("md5");
		reqSMsCode.setPhone(phoneNum);
		// requestType goes into the serviceCode field as given; this method does not check its
		// value.
		reqSMsCode.setServiceCode(requestType);
		reqSMsCode.setToken(MainApplication.getUserInfo().getToken());
		// The sign is computed after all fields are set. If it throws, the trace is printed and
		// the request is still sent.
		try {
			String sign = SignMd5Util.getSing(ReqSmsCode.class, reqSMsCode);
			reqSMsCode.setSign(sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The reply is parsed as RespSendSmsCode, and the send URL is the Url_Server string
		// followed by the sendSmsCode string.
		BaseApplication.sendRequest(this,
				RequestCall.create(
						context.getString(R.string.Url_Server) +
								context.getString(R.string.sendSmsCode), reqSMsCode,
						options),
				ResultHolder.create(RespSendSmsCode.class, null, null));
	}
	
	/** 校验短信验证码 */
	public void requestCheckSmsCode(String phnum, String smsCode, String requestType) {
		// Sets false on the shared instance, and the value stays there for a later requestSmsCode,
		// which does not set it.
		setHideRequestDialog(false);
		RequestOptions options = new RequestOptions();
		options.setMode(RequestOptions.MODE_LOCAL);
		options.setConf(CryptoConfig.create(0));
		options.setTimes(new int[] { -1, 8 * 1000 });
		// 组装请求Model
		ReqCheckSmsCode mReqCheckSMsCode = new ReqCheckSmsCode();
		mReqCheckSMsCode.setUserName(MainApplication.getUserInfo().getUserName());
		String appVersion = AppUtils.getAppVersion(context,
				"com.dornenex.puhui")[0];
		mReqCheckSMsCode.setAppVersion(appVersion);// 客户端版本
		mReqCheckSMsCode.setDeviceSource("ANDROID");
		mReqCheckSMsCode.setPhone(phnum);
		mReqCheckSMsCode.setServiceCode(requestType);
		mReqCheckSMsCode.setSignType("md5");
		// phnum, smsCode and requestType are sent as given, with no format checks here.
		mReqCheckSMsCode.setSmsCode(smsCode);
		mReqCheckSMsCode.setToken(MainApplication.getUserInfo().getToken());
		// Signing must stay after setSmsCode and setToken so that getSing receives the complete
		// model.
		try {
			String sign = SignMd5Util.getSing(ReqCheckSmsCode.class, mReqCheckSMsCode);
			mReqCheckSMsCode.setSign(sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The reply is parsed as the plain BaseResponseModel, so the listener sees no SMS-specific
		// reply type for a check.
		BaseApplication.sendRequest(this,
				RequestCall.create(
						context.getString(R.string.Url_Server) +
								context.getString(R.string.checkSmsCode), mReqCheckSMsCode,
						options),
				ResultHolder.create(BaseResponseModel.class, null, null));
	}
	
	@Override
	public void onResponseSucceed(RequestModel requestModel,
								  ResponseModel responseModel, boolean isCachedData) {
		super.onResponseSucceed(requestModel, responseModel, isCachedData);
		// The listener can tell the two requests apart by the request model type, ReqSmsCode or
		// ReqCheckSmsCode.
		if (null != listener)
			listener.onResponseSucceed(requestModel, responseModel, isCachedData);
	}
	
	@Override
	public void onResponseFailed(RequestModel requestModel, AccessResult error) {
		super.onResponseFailed(requestModel, error);
		if (null != listener)
			listener.onResponseFailed(requestModel, error);
	}
	
	/**
	 * A single slot on the shared object: setListener overwrites it, and the latest caller
	 * receives replies to both request kinds.
	 */
	private SmsCallback listener;
	
	public void setListener(SmsCallback listener) {
		this.listener = listener;
	}
	
	/**
	 * Gets the framework arguments unchanged after the inherited handling.
	 */
	public interface SmsCallback {
		void onResponseSucceed(RequestModel requestModel,
							   ResponseModel responseModel, boolean isCachedData);
		
		void onResponseFailed(RequestModel requestModel, AccessResult error);
	}
	
}
