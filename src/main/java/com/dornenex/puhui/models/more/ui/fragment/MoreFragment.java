/*
 * Builds the "more" tab: rows for about, account safety, password change, cache clearing,
 * feedback, calling the service line and settings, plus a logout button. onCreateView binds the
 * views through ButterKnife and sends every click to onClick, which opens another screen, starts a
 * dial intent or sends a network request. The logout and cache-clear replies arrive in
 * onResponseSucceed or onResponseFailed, which branch on the request model's class. The logout
 * button's visibility follows the stored token and is refreshed on resume, on show or hide, and
 * after a successful logout.
 */
package com.dornenex.puhui.models.more.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import com.solsato.BaseFramework.libraries.common.util.network.NetworkTypes;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.UserInfo;
import com.dornenex.puhui.bases.ui.fragment.BaseFragment;
import com.dornenex.puhui.bases.update.AppUpdate;
import com.dornenex.puhui.bases.utils.DataCleanManager;
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.models.makemoney.bankcard.PayPwdExistsManager;
import com.dornenex.puhui.models.more.network.reqmodel.ReqClearModel;
import com.dornenex.puhui.models.more.network.reqmodel.ReqLogoutModel;
import com.dornenex.puhui.models.more.network.resmodel.RespClearCacheModel;
import com.dornenex.puhui.models.more.network.resmodel.RespLogoutModel;
import com.dornenex.puhui.models.more.ui.activity.AboutAty;
import com.dornenex.puhui.models.more.ui.activity.AccountSafeAty;
import com.dornenex.puhui.models.more.ui.activity.FeedBackAty;
import com.dornenex.puhui.models.more.ui.activity.ModifyPwdAty;
import com.dornenex.puhui.models.more.ui.activity.SettingAty;
import com.dornenex.puhui.models.personalcenter.ui.activity.LoginAty;
import com.dornenex.puhui.models.personalcenter.ui.view.CommonColumns;

public class MoreFragment extends BaseFragment implements View.OnClickListener, AppUpdate.NoUpdateListener {
	@Bind(R.id.aboutCustomColumns)
	CommonColumns aboutcColumns;
	@Bind(R.id.accountSafe)
	CommonColumns accountSafe;
	@Bind(R.id.updatePwd)
	CommonColumns updatePwd;
	@Bind(R.id.clearCache)
	CommonColumns clearCache;
	@Bind(R.id.feedbackCustomColumns)
	CommonColumns feedback;
	@Bind(R.id.callCenterCustomColumns)
	CommonColumns callCenter;
	@Bind(R.id.settinglLyt)
	LinearLayout settinglLyt;
	@Bind(R.id.exitLogin)
	Button exitLogin;

	/**
	 * Right-hand text of the cache row; it shows the value from DataCleanManager.getAll and is
	 * emptied after a successful clear.
	 */
	TextView clearCacheTxt;// 清除缓存

	TextView callTel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.morefragment_layout, container, false);
		// Must run before any field is used below, because only the generated binder fills these
		// fields.
		ButterKnife.bind(this, view);

		// 关于我们
		aboutcColumns.setOnClickListener(this);

		// 账号安全
		accountSafe.setOnClickListener(this);

		// 修改密码
		updatePwd.setOnClickListener(this);

		// 清除缓存
		clearCache.hideRightIcon(true);
		clearCache.setOnClickListener(this);
		// txtRightContent is looked up inside each row itself, so clearCacheTxt and callTel are
		// different TextViews even though they share an id.
		clearCacheTxt = (TextView) clearCache.findViewById(R.id.txtRightContent);
		clearCacheTxt.setText(DataCleanManager.getAll());

		// 意见反馈
		feedback.setOnClickListener(this);

		// 客服中心
		callCenter.hideRightIcon(true);
		callCenter.setOnClickListener(this);
		callTel = (TextView) callCenter.findViewById(R.id.txtRightContent);
		callTel.setText("400-000-0000");
		settinglLyt.setOnClickListener(this);
		exitLogin.setOnClickListener(this);
		return view;
	}

	private void isShowLogoutBtn() {
		// An empty or null token counts as logged out, and TextUtils.isEmpty covers both cases.
		if (TextUtils.isEmpty(MainApplication.getUserInfo().getToken())) {
			exitLogin.setVisibility(View.GONE);
		} else {
			exitLogin.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registers for "no update" callbacks only while resumed; onPause removes the listener
		// again.
		AppUpdate.getInstance().setListener(this);
		isShowLogoutBtn();
	}

	@Override
	public void onPause() {
		AppUpdate.getInstance().setListener(null);
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.settinglLyt:
			startActivity(new Intent(getActivity(), SettingAty.class));// 设置
			break;
		case R.id.aboutCustomColumns:
			// The about page opens only when NetworkTypes reports a type other than "unknown";
			// otherwise a network error toast is shown.
			if (!"unknown".equals(NetworkTypes.getNetworkType(getActivity()))) {
				startActivity(new Intent(getActivity(), AboutAty.class));// 关于我们
			} else {
				Toast.makeText(getActivity(), getString(R.string.NetworkError), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.accountSafe:
			// Account safety, password change and feedback all need a login: with no token, the
			// login screen opens instead.
			if (TextUtils.isEmpty(MainApplication.getUserInfo().getToken())) {
				Intent in = new Intent(getActivity(), LoginAty.class);
				getActivity().startActivity(in);
			} else {
				startActivity(new Intent(getActivity(), AccountSafeAty.class));// 账号安全
			}
			break;
		case R.id.updatePwd:
			if (TextUtils.isEmpty(MainApplication.getUserInfo().getToken())) {
				Intent in = new Intent(getActivity(), LoginAty.class);
				getActivity().startActivity(in);
			} else {
				startActivity(new Intent(getActivity(), ModifyPwdAty.class));// 修改密码
			}
			break;
		case R.id.clearCache:
			requestClearCache();// 清除缓存
			break;
		case R.id.feedbackCustomColumns:
			if (TextUtils.isEmpty(MainApplication.getUserInfo().getToken())) {
				Intent in = new Intent(getActivity(), LoginAty.class);
				getActivity().startActivity(in);
			} else {
				startActivity(new Intent(getActivity(), FeedBackAty.class));// 意见反馈
			}
			break;
		case R.id.callCenterCustomColumns:
			// ACTION_DIAL only puts the number into the dialer, and the user still places the
			// call.
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000")));// 拨打电话
			break;
		case R.id.exitLogin:
			// 退出登陆
			requestLoginOut();
			break;
		}
	}

	/**
	 * 退出登陆
	 */
	private void requestLoginOut() {
		setHideRequestDialog(false);
		RequestOptions option = new RequestOptions();
		option.setMode(RequestOptions.MODE_LOCAL);
		option.setConf(CryptoConfig.create(0));
		option.setTimes(new int[] { -1, 8000 });
		// The request carries the stored user name and token, an md5 sign type, the first element
		// of the app version array and ANDROID as the device source. The sign is computed last,
		// from the filled model.
		ReqLogoutModel req = new ReqLogoutModel();
		req.setUserName(MainApplication.getUserInfo().getUserName());
		req.setToken(MainApplication.getUserInfo().getToken());
		req.setSignType("md5");
		req.setAppVersion(AppUtils.getAppVersion(getActivity(), "com.dornenex.puhui")[0]);
		req.setDeviceSource("ANDROID");
		// If signing throws, the stack trace is printed and the request is still sent.
		try {
			req.setSign(SignMd5Util.getSing(ReqLogoutModel.class, req));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The URL is the server base string joined with the logout path, and the reply is parsed
		// as RespLogoutModel.
		sendRequest(RequestCall.create(getString(R.string.Url_Server) + getString(R.string.PersonCenter_exitLogin), req, option),
				ResultHolder.create(RespLogoutModel.class, null, null));
	}

	/**
	 * 清除缓存
	 */
	private void requestClearCache() {
		setHideRequestDialog(false);
		RequestOptions option = new RequestOptions();
		option.setMode(RequestOptions.MODE_LOCAL);
		option.setConf(CryptoConfig.create(0));
		option.setTimes(new int[] { -1, 8000 });
		ReqClearModel req = new ReqClearModel();
		// The request is paired with a NetAccessResult holding code 1 and an empty
		// RespClearCacheModel, passed as the holder's fourth argument.
		RespClearCacheModel clearResponse = new RespClearCacheModel();
		NetAccessResult result = new NetAccessResult(1, clearResponse);
		sendRequest(RequestCall.create(getString(R.string.Url_Server) + getString(R.string.PersonCenter_exitLogin), req, option),
				ResultHolder.create(RespLogoutModel.class, null, null, result));
	}

	@Override
	public void onResponseSucceed(RequestModel request, ResponseModel response, boolean fromCached) {
		super.onResponseSucceed(request, response, fromCached);
		// Both requests report to this one callback, so it branches on the request class.
		if (request instanceof ReqLogoutModel) {// 退出登陆
			RespLogoutModel res = (RespLogoutModel) response;
			// Code "0000" marks success. On success the fragment toasts the server message, hides
			// logout, deletes the locally stored photos and saves a fresh UserInfo in place of the
			// logged-in one. Any other code only toasts the message.
			if ("0000".equals(res.getCode())) {
				Toast.makeText(getActivity(), res.getMsg(), Toast.LENGTH_SHORT).show();

				exitLogin.setVisibility(View.GONE);

				MainApplication.deleteLocalPhotos();

				MainApplication.saveUserInfo(new UserInfo());
			} else {
				Toast.makeText(getActivity(), res.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
		if (request instanceof ReqClearModel) { // 缓存
			// The cache is cleared locally once the request succeeds; then the row's text is
			// blanked and a success toast is shown.
			DataCleanManager.cleanExternalCache();
			clearCacheTxt.setText("");
			Toast.makeText(getActivity(), "缓存清除成功", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onResponseFailed(RequestModel request, AccessResult err) {
		super.onResponseFailed(request, err);
		// When the error content equals the Error_No_NetData string, the Error_No_Net text is
		// shown instead; otherwise the content is shown as is.
		if (this.getResources().getString(R.string.Error_No_NetData).equals(err.getContent())) {
			Toast.makeText(getActivity(), this.getResources().getString(R.string.Error_No_Net), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(getActivity(), (String) err.getContent(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Runs when the hosting activity shows or hides this fragment, so the logout button is
		// checked again even without a resume.
		isShowLogoutBtn();
		if (!TextUtils.isEmpty(MainApplication.getUserInfo().getToken())) {
			// For a logged-in user whose trade-password flag is empty, asks PayPwdExistsManager to
			// check whether a payment password exists.
			if (TextUtils.isEmpty(MainApplication.getUserInfo().getIsSettingTradePwd())) {
				PayPwdExistsManager.getInstance(getActivity()).checkPayPwdExists();
			}
		}
	}

	@Override
	public void onNoUpdate() {
		// getActivity is checked because the toast needs a Context, and getActivity returns null
		// once the fragment is detached.
		if (getActivity() != null) {
			Toast.makeText(getActivity(), "当前已是最新版本", Toast.LENGTH_SHORT).show();
		}
	}
}
