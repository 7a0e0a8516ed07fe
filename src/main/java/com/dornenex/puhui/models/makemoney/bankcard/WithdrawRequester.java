/*
 * Loads withdrawal info and submits a withdrawal, both through one shared object that forwards
 * replies to a single listener. Each method fills its model from the stored user name and token
 * and the app version. The apply request also carries the bank id, the amount and the SHA-512
 * digest of the pay password. Each model is signed and then posted to its endpoint
 * (withdrawApplayInfo or withdrawApplay), and the replies come back as RespWithdrawApplayInfo or
 * RespWithdrawApplay through the same two callbacks.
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
import com.dornenex.puhui.bases.ui.activity.ContextNetCallback;
import com.dornenex.puhui.bases.utils.CiphersUtil;
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.models.makemoney.network.reqmodel.ReqWithdrawApplay;
import com.dornenex.puhui.models.makemoney.network.reqmodel.ReqWithdrawApplayInfo;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespWithdrawApplay;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespWithdrawApplayInfo;

import java.security.NoSuchAlgorithmException;

/**
 * 提现
 * 
 */
public class WithdrawRequester extends ContextNetCallback {
	
	/**
	 * Created on first use by getInstance and reused afterwards, so its listener is shared by
	 * every screen that uses it.
	 */
	private static WithdrawRequester instance;
	private Context context;
	
	/**
	 * Each call hands its own context to the inherited setContext. The private context field keeps
	 * the first caller's application context.
	 */
	public static WithdrawRequester getInstance(Context context) {
		if (instance == null)
			instance = new WithdrawRequester(context);
		instance.setContext(context);
		return instance;
	}

	private WithdrawRequester(Context context) {
		this.context = context.getApplicationContext();
	}

	/** 查询提现信息 */
	public void requestWithdrawInfo() {
		// Both methods set false before sending, so they share the same dialog setting.
		setHideRequestDialog(false);
		RequestOptions options = new RequestOptions();
		options.setMode(RequestOptions.MODE_LOCAL);
		options.setConf(CryptoConfig.create(0));
		options.setTimes(new int[] { -1, 8 * 1000 });
		// 组装请求Model
		ReqWithdrawApplayInfo getWithdrawInfo = new ReqWithdrawApplayInfo();
		getWithdrawInfo.setUserName(MainApplication.getUserInfo().getUserName());
		String appVersion = AppUtils.getAppVersion(context,
				"com.dornenex.puhui")[0];
		getWithdrawInfo.setAppVersion(appVersion);// 客户端版本
		getWithdrawInfo.setDeviceSource("ANDROID");
		getWithdrawInfo.setSignType("md5");
		getWithdrawInfo.setToken(MainApplication.getUserInfo().getToken());
		// If getSing throws, the trace is printed and the request is still sent without setSign
		// having been called.
		try {
			String sign = SignMd5Util.getSing(ReqWithdrawApplayInfo.class, getWithdrawInfo);
			getWithdrawInfo.setSign(sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The reply is parsed as RespWithdrawApplayInfo, which lets the listener tell this call
		// from the apply request.
		BaseApplication.sendRequest(this,
				RequestCall.create(
						context.getString(R.string.Url_Server) +
								context.getString(R.string.withdrawApplayInfo), getWithdrawInfo,
						options),
				ResultHolder.create(RespWithdrawApplayInfo.class, null, null));
	}
	
	/** 提交提现请求 */
	public void requestWithdrawApply(String userBankId, String amount, String password) {
		// Reuses the same options and base fields as requestWithdrawInfo.
		setHideRequestDialog(false);
		RequestOptions options = new RequestOptions();
		options.setMode(RequestOptions.MODE_LOCAL);
		options.setConf(CryptoConfig.create(0));
		options.setTimes(new int[] { -1, 8 * 1000 });
		// 组装请求Model
		ReqWithdrawApplay postWithdrawInfo = new ReqWithdrawApplay();
		postWithdrawInfo.setUserName(MainApplication.getUserInfo().getUserName());
		String appVersion = AppUtils.getAppVersion(context,
				"com.dornenex.puhui")[0];
		postWithdrawInfo.setAppVersion(appVersion);// 客户端版本
		postWithdrawInfo.setDeviceSource("ANDROID");
		postWithdrawInfo.setSignType("md5");
		postWithdrawInfo.setToken(MainApplication.getUserInfo().getToken());
		// userBankId and amount are sent as the given strings; nothing here parses them or checks
		// their range.
		postWithdrawInfo.setUserBankId(userBankId);
		postWithdrawInfo.setAmount(amount);
		// The raw password is replaced by CiphersUtil's SHA-512 digest string before signing, so
		// the sign covers the digest and not the plain text. If the algorithm is missing, the
		// trace is printed, no pay password is set and the request still goes out.
		try {
			postWithdrawInfo.setPayPassword(CiphersUtil.digestString(password, "SHA-512"));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Signing runs last so that the pay password digest and the amount are included in the
		// model passed to getSing.
		try {
			String sign = SignMd5Util.getSing(ReqWithdrawApplay.class, postWithdrawInfo);
			postWithdrawInfo.setSign(sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The reply is parsed as RespWithdrawApplay, and the URL is the Url_Server string followed
		// by the withdrawApplay string.
		BaseApplication.sendRequest(this,
				RequestCall.create(
						context.getString(R.string.Url_Server) +
								context.getString(R.string.withdrawApplay), postWithdrawInfo,
						options),
				ResultHolder.create(RespWithdrawApplay.class, null, null));
	}
	
	@Override
	public void onResponseSucceed(RequestModel requestModel,
								  ResponseModel responseModel, boolean isCachedData) {
		super.onResponseSucceed(requestModel, responseModel, isCachedData);
		// Replies to both withdrawal requests are forwarded after the inherited handling, and only
		// when a listener is set.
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
	 * A single slot: setListener overwrites any earlier listener on the shared object.
	 */
	private WithdrawCallback listener;
	
	public void setListener(WithdrawCallback listener) {
		this.listener = listener;
	}
	
	/**
	 * Passes the framework arguments unchanged; the caller has to branch on the request or
	 * response type.
	 */
	public interface WithdrawCallback {
		void onResponseSucceed(RequestModel requestModel,
							   ResponseModel responseModel, boolean isCachedData);
		
		void onResponseFailed(RequestModel requestModel, AccessResult error);
	}
	
}
