/*
 * Sends the request that sets the user's pay password and passes the outcome to one registered
 * callback. getInstance keeps one shared object. requestSetPayPassword fills a ReqSetPayPwd from
 * the stored user name and token, the app version and the given password, signs it, and posts it
 * to the server base URL joined with the setPayPwd endpoint. The framework then calls
 * onResponseSucceed or onResponseFailed, which run the inherited handling first and then forward
 * to the listener if one is set.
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
import com.dornenex.puhui.models.makemoney.network.reqmodel.ReqSetPayPwd;

/**
 * 设置交易密码
 * 
 */
public class PayPasswordRequester extends ContextNetCallback {
	
	/**
	 * Public and static, so code outside can read or replace it; getInstance builds a new object
	 * only while it is null.
	 */
	public static PayPasswordRequester instance;
	private Context context;
	
	/**
	 * Only the first call builds the object. Every call passes its own context to the inherited
	 * setContext, while the private context field keeps the application context of the first
	 * caller.
	 */
	public static PayPasswordRequester getInstance(Context context) {
		if (instance == null)
			instance = new PayPasswordRequester(context);
		instance.setContext(context);
		return instance;
	}
	
	private PayPasswordRequester(Context context) {
		this.context = context.getApplicationContext();
	}
	
	/** 设置交易密码请求 */
	public void requestSetPayPassword(String password) {
		setHideRequestDialog(false);
		// Local mode, crypto config 0 and the {-1, 8 * 1000} times array are the same for each
		// request built in these requester classes.
		RequestOptions options = new RequestOptions();
		options.setMode(RequestOptions.MODE_LOCAL);
		options.setConf(CryptoConfig.create(0));
		options.setTimes(new int[] { -1, 8 * 1000 });
		// 组装请求Model
		ReqSetPayPwd reqSetPayPwd = new ReqSetPayPwd();
		reqSetPayPwd.setUserName(MainApplication.getUserInfo().getUserName());
		String appVersion = AppUtils.getAppVersion(context,
				"com.dornenex.puhui")[0];
		reqSetPayPwd.setAppVersion(appVersion);//客户端版本
		reqSetPayPwd.setDeviceSource("ANDROID");
		reqSetPayPwd.setSignType("md5");
		reqSetPayPwd.setToken(MainApplication.getUserInfo().getToken());
		// The password is placed as passed in; this method applies no digest to it, unlike the
		// withdrawal request.
		reqSetPayPwd.setPayPassword(password);
		// Signing comes after every other field is set, because getSing receives the filled model.
		// If it throws, the trace is printed, setSign is skipped and the request is still sent.
		try {
			String sign = SignMd5Util.getSing(ReqSetPayPwd.class, reqSetPayPwd);
			reqSetPayPwd.setSign(sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The URL is the Url_Server string followed by the setPayPwd string, and the reply is
		// parsed as a BaseResponseModel.
		BaseApplication.sendRequest(this,
				RequestCall.create(
						context.getString(R.string.Url_Server) +
								context.getString(R.string.setPayPwd), reqSetPayPwd,
						options),
				ResultHolder.create(BaseResponseModel.class, null, null));
	}
	
	@Override
	public void onResponseSucceed(RequestModel requestModel,
								  ResponseModel responseModel, boolean isCachedData) {
		super.onResponseSucceed(requestModel, responseModel, isCachedData);
		// The listener is called only after the inherited handling; with no listener set, only
		// that handling runs.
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
	 * Only one listener is held. Because the object is shared, a later setListener replaces the
	 * earlier one for every reply that follows.
	 */
	private PayPasswordCallback listener;
	
	public void setListener(PayPasswordCallback listener) {
		this.listener = listener;
	}
	
	/**
	 * Mirrors the two response callbacks; the arguments are passed on unchanged.
	 */
	public interface PayPasswordCallback {
		void onResponseSucceed(RequestModel requestModel,
							   ResponseModel responseModel, boolean isCachedData);
		
		void onResponseFailed(RequestModel requestModel, AccessResult error);
	}
	
}
