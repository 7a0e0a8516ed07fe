/*
 * Sends a signed variable query for a given name to the server and relays the outcome to one
 * registered listener. A single shared instance is kept, and each getInstance call swaps in the
 * caller's context. setListener replaces any earlier listener, so the most recent one receives
 * results. Responses go to the base callback first, then to the listener if one is set.
 */
package com.dornenex.puhui.models.main.variable;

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
import com.dornenex.puhui.models.main.network.reqmodel.ReqQueryVariable;
import com.dornenex.puhui.models.main.network.respmodel.RespQueryVariable;

public class VariableQuery extends ContextNetCallback {

	private Context context;

	private VariableCallback listener;

	/**
	 * Creates the instance on first use; later calls reuse it but replace its context, which the
	 * next query uses for string and version lookups.
	 */
	public static VariableQuery getInstance(Context context)
	{
		if(instance == null)
		{
			instance = new VariableQuery(context);
		}
		instance.setContext(context);
		return instance;
	}
	private static VariableQuery instance;
	private VariableQuery(Context context)
	{
		this.context = context;
	}

	public void queryVariable(String key)
	{
		this.setHideRequestDialog(false);
		RequestOptions options = new RequestOptions();
		options.setMode(RequestOptions.MODE_LOCAL);
		options.setConf(CryptoConfig.create(0));
		options.setTimes(new int[]{-1,8000});

		ReqQueryVariable queryVariable = new ReqQueryVariable();
		queryVariable.setAppVersion(AppUtils.getAppVersion(context,"com.dornenex.puhui")[0]);
		queryVariable.setDeviceSource("ANDROID");
		queryVariable.setSignType("md5");
		queryVariable.setUserName(MainApplication.getUserInfo().getUserName());
		queryVariable.setToken(MainApplication.getUserInfo().getToken());
		queryVariable.setName(key);
		try {
			// Signed after all fields are set, since getSing reads the completed model; on failure
			// the stack trace is printed and the request goes out with no sign value.
			queryVariable.setSign(SignMd5Util.getSing(ReqQueryVariable.class, queryVariable));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This object is passed as the callback, so results come back through the two overrides
		// below.
		BaseApplication.sendRequest(this, RequestCall.create(
				context.getString(R.string.Url_Server)
						+ context.getString(R.string.queryVariable),
				queryVariable, options), ResultHolder.create(
				RespQueryVariable.class, null, null));
	}

	@Override
	public void onResponseSucceed(RequestModel request,
								  ResponseModel response, boolean isFromCache) {
		// The base class handles the response before the listener sees it.
		super.onResponseSucceed(request, response, isFromCache);
		if(listener != null)
			listener.onResponseSucceed(request, response, isFromCache);
	}

	@Override
	public void onResponseFailed(RequestModel request, AccessResult result) {
		super.onResponseFailed(request, result);
		if(listener != null)
			listener.onResponseFailed(request, result);
	}

	public void setListener(VariableCallback listener) {
		this.listener = listener;
	}

	/**
	 * Implemented by whoever registers through setListener; both methods receive the network
	 * callback's arguments unchanged.
	 */
	public interface VariableCallback
	{
		public void onResponseSucceed(RequestModel request,
									  ResponseModel response, boolean isFromCache);
		public void onResponseFailed(RequestModel request, AccessResult result);
	}

}
