/*
 * Fetches reward info and account balance through one shared object and hands both replies to a
 * single listener. Each request method builds its own model from the app version, the stored user
 * name and token, signs it, and posts it to the server base URL joined with its endpoint. The two
 * methods differ only in model, endpoint and reply type (RespRewardInfo or RespAccountBlance).
 * Both replies reach the same onResponseSucceed, so the listener has to tell them apart by the
 * request model or the response type it receives.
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
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.models.makemoney.network.reqmodel.ReqGetAccountBlance;
import com.dornenex.puhui.models.makemoney.network.reqmodel.ReqRewardInfo;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespAccountBlance;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespRewardInfo;

/**
 * 收益信息和账户余额请求
 * 
 */
public class RewardBalanceRequester extends ContextNetCallback {

	/**
	 * Built on first use by getInstance. Nothing in this class clears it, so later calls reuse the
	 * same object and its listener.
	 */
	private static RewardBalanceRequester instance;
	private Context context;

	/**
	 * Each call hands its own context to the inherited setContext. The private context field keeps
	 * the application context of the first caller and is used for version lookup and URL strings.
	 */
	public static RewardBalanceRequester getInstance(Context context) {
		if (instance == null)
			instance = new RewardBalanceRequester(context);
		instance.setContext(context);
		return instance;
	}

	private RewardBalanceRequester(Context context) {
		this.context = context.getApplicationContext();
	}

	/** 请求收益信息 */
	public void requestRewardInfo() {
		// Both request methods here pass true, so the dialog setting is the same whichever one
		// runs.
		setHideRequestDialog(true);
		RequestOptions options = new RequestOptions();
		options.setMode(RequestOptions.MODE_LOCAL);
		options.setConf(CryptoConfig.create(0));
		options.setTimes(new int[] { -1, 8 * 1000 });
		// 组装请求Model
		ReqRewardInfo get = new ReqRewardInfo();
		// getAppVersion returns an array, and only its first element is sent as the client
		// version.
		String appVersion = AppUtils.getAppVersion(context,
				"com.dornenex.puhui")[0];
		get.setAppVersion(appVersion);// 客户端版本
		get.setDeviceSource("ANDROID");
		get.setSignType("md5");
		get.setUserName(MainApplication.getUserInfo().getUserName());
		get.setToken(MainApplication.getUserInfo().getToken());
		// The sign is computed after every other field is set. If it throws, the trace is printed
		// and the request is still sent without setSign having been called.
		try {
			String sign = SignMd5Util.getSing(ReqRewardInfo.class, get);
			get.setSign(sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The reply is parsed as RespRewardInfo; a listener can use that type to recognise this
		// call.
		BaseApplication.sendRequest(this,
				RequestCall.create(
						context.getString(R.string.Url_Server) +
								context.getString(R.string.queryRewardInfo), get,
						options),
				ResultHolder.create(RespRewardInfo.class, null, null));
	}

	/** 请求账户余额 */
	public void requestAccountBalance() {
		// Same steps as requestRewardInfo. Only the model class, the getAccountBlance endpoint and
		// the RespAccountBlance reply type differ.
		setHideRequestDialog(true);
		RequestOptions options = new RequestOptions();
		options.setMode(RequestOptions.MODE_LOCAL);
		options.setConf(CryptoConfig.create(0));
		options.setTimes(new int[] { -1, 8 * 1000 });
		// 组装请求Model
		ReqGetAccountBlance get = new ReqGetAccountBlance();
		String appVersion = AppUtils.getAppVersion(context,
				"com.dornenex.puhui")[0];
		get.setAppVersion(appVersion);// 客户端版本
		get.setDeviceSource("ANDROID");
		get.setSignType("md5");
		get.setUserName(MainApplication.getUserInfo().getUserName());
		get.setToken(MainApplication.getUserInfo().getToken());
		// The model class passed to getSing must match the object being signed, here
		// ReqGetAccountBlance.
		try {
			String sign = SignMd5Util.getSing(ReqGetAccountBlance.class, get);
			get.setSign(sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		BaseApplication.sendRequest(this,
				RequestCall.create(
						context.getString(R.string.Url_Server) +
								context.getString(R.string.getAccountBlance), get,
						options),
				ResultHolder.create(RespAccountBlance.class, null, null));
	}

	@Override
	public void onResponseSucceed(RequestModel requestModel,
			ResponseModel responseModel, boolean isCachedData) {
		super.onResponseSucceed(requestModel, responseModel, isCachedData);
		// Both reward and balance replies are forwarded here after the inherited handling; nothing
		// is forwarded while the listener is null.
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
	 * There is a single slot: setListener overwrites it, and the latest caller gets the replies of
	 * both request types.
	 */
	private RewardCallback listener;

	public void setListener(RewardCallback listener) {
		this.listener = listener;
	}

	/**
	 * Receives the framework arguments unchanged, so the caller has to branch on the model type
	 * itself.
	 */
	public interface RewardCallback {
		void onResponseSucceed(RequestModel requestModel,
				ResponseModel responseModel, boolean isCachedData);

		void onResponseFailed(RequestModel requestModel, AccessResult error);
	}

}
