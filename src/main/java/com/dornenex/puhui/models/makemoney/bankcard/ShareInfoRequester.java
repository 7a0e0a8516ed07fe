/*
 * Fetches share data for the logged-in user and writes part of it back into the stored user info;
 * no listener is offered. requestShareInfo signs a ReqShareModel built from the app version, token
 * and user name and posts it to the userInfo endpoint. When the reply belongs to that request type
 * and its code equals "0000", the share URL and real name from its data are copied into
 * MainApplication's user info and saved.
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
import com.dornenex.puhui.bases.UserInfo;
import com.dornenex.puhui.bases.ui.activity.ContextNetCallback;
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.models.makemoney.network.reqmodel.ReqShareModel;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespShareModel;

/**
 * 分享数据
 * 
 */
public class ShareInfoRequester extends ContextNetCallback {
	
	/**
	 * A shared object created on first use by getInstance; its private context field holds the
	 * first caller's application context.
	 */
	private static ShareInfoRequester instance;
	private Context context;
	
	public static ShareInfoRequester getInstance(Context context) {
		if (instance == null)
			instance = new ShareInfoRequester(context);
		instance.setContext(context);
		return instance;
	}
	
	private ShareInfoRequester(Context context) {
		this.context = context.getApplicationContext();
	}

	/** 请求分享信息 */
	public void requestShareInfo() {
		// This method never calls setHideRequestDialog, so the dialog setting is whatever this
		// instance last held.
		RequestOptions options = new RequestOptions();
		options.setMode(RequestOptions.MODE_LOCAL);
		options.setConf(CryptoConfig.create(0));
		options.setTimes(new int[] { -1, 8 * 1000 });
		// 组装请求Model
		ReqShareModel reqSetPayPwd = new ReqShareModel();
		reqSetPayPwd.setDeviceSource("ANDROID");
		reqSetPayPwd.setSignType("md5");
		reqSetPayPwd.setAppVersion(AppUtils.getAppVersion(context,
				"com.dornenex.puhui")[0]);
		reqSetPayPwd.setToken(MainApplication.getUserInfo().getToken());
		reqSetPayPwd.setUserName(MainApplication.getUserInfo().getUserName());
		// If signing throws, the trace is printed and the unsigned model is still sent.
		try {
			String sign = SignMd5Util.getSing(ReqShareModel.class, reqSetPayPwd);
			reqSetPayPwd.setSign(sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The endpoint here is the userInfo string resource, and the reply is parsed as
		// RespShareModel.
		BaseApplication.sendRequest(this,
				RequestCall.create(
						context.getString(R.string.Url_Server) + context.getString(R.string.userInfo),
						reqSetPayPwd, options),
				ResultHolder.create(RespShareModel.class, null, null));
	}
	
	@Override
	public void onResponseSucceed(RequestModel requestModel,
								  ResponseModel responseModel, boolean isCachedData) {
		super.onResponseSucceed(requestModel, responseModel, isCachedData);
		// The instanceof check guards the cast below, so only replies to a ReqShareModel are read
		// as RespShareModel.
		if (requestModel instanceof ReqShareModel) {
			RespShareModel shareModel = (RespShareModel) responseModel;
			// For any other code nothing is stored. Since this class has no listener, the
			// inherited handling is all that happens.
			if ("0000".equals(shareModel.getCode())) {
				UserInfo user = MainApplication.getUserInfo();
				user.setShareUrl(shareModel.getData().getShareUrl());
				user.setRealName(shareModel.getData().getRealName());
				// Saved through MainApplication, so later getUserInfo calls return the new share
				// URL and real name.
				MainApplication.saveUserInfo(user);
			}
		}
		
	}
	
	@Override
	public void onResponseFailed(RequestModel requestModel, AccessResult error) {
		// Only the inherited handling runs; this class passes failures nowhere else.
		super.onResponseFailed(requestModel, error);
	}
	
}
