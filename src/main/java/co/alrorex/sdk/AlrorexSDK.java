/*
 * Builds one instance eagerly, and that instance holds the host's config, the application context
 * and a service environment read from string resources. init must run before either upload method,
 * because uploadInfo reads alrorexEnv without a null check. A missing config, by contrast, is
 * tolerated. Each upload collects the user fields into a JSON object and posts it on a new thread.
 */
package co.alrorex.sdk;

import android.content.Context;

import co.alrorex.comm.reconstruction.config.AlrorexUserManager;
import co.alrorex.x.sdk.net.SslPoster;
import co.alrorex.x.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微贷sdk入口：持有接入方的配置和服务环境。启动时先调用 init。
 */
public class AlrorexSDK {
	private static final String TAG = "AlrorexSDK";
	private static final AlrorexSDK instance = new AlrorexSDK();

	private AlrorexConfig alrorexConfig;
	private AlrorexEnv alrorexEnv;
	private Context context;

	private AlrorexSDK() {
	}

	public static AlrorexSDK getInstance() {
		return instance;
	}

	/**
	 * 启动时调用：接入方的配置，以及资源中的服务地址（alrorex_sdk_server、alrorex_sdk_auth_url）
	 */
	public void init(Context context, AlrorexConfig alrorexConfig) {
		this.alrorexConfig = alrorexConfig;
		// The application context is stored instead of the one passed in, so the singleton does
		// not keep an Activity alive.
		this.context = context.getApplicationContext();
		// Both resources are read once here, so picking up new values needs another init call.
		this.alrorexEnv = new AlrorexEnv(context.getString(R.string.alrorex_sdk_server),
				context.getString(R.string.alrorex_sdk_auth_url));
	}

	public AlrorexConfig getAlrorexConfig() {
		return alrorexConfig;
	}

	public AlrorexEnv getAlrorexEnv() {
		return alrorexEnv;
	}

	public Context getContext() {
		return context;
	}

	/** 用户资料填写完成时上报用户信息 */
	public void uploadInfoWhenCreateUser() {
		uploadInfo("createUser");
	}

	/** 借款申请创建时上报用户信息 */
	public void uploadInfoWhenCreateLoan() {
		uploadInfo("createLoan");
	}

	/**
	 * Sends the user's info from AlrorexUserManager to the report URL on a worker thread; the
	 * result is only logged.
	 */
	private void uploadInfo(final String event) {
		// Built on the calling thread. JSONObject.put with a null value removes the key, so user
		// fields that are null are left out of the report.
		final JSONObject info = new JSONObject();
		try {
			AlrorexUserManager user = AlrorexUserManager.getInstance();
			info.put("event", event);
			info.put("mobile", user.getUserMobile());
			info.put("name", user.getName());
			info.put("cnid", user.getCnid());
			info.put("city", user.getCity());
			info.put("identity", user.getIdentity());
			// Without a config, the appKey, channel and product keys are omitted and the report is
			// still sent.
			if (alrorexConfig != null) {
				info.put("appKey", alrorexConfig.getAlrorexAppKey());
				info.put("channel", alrorexConfig.getAlrorexAppChannel());
				info.put("product", alrorexConfig.getAlrorexAppProduct());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Read before the thread starts. If init has not run, this line fails on the calling
		// thread.
		final String url = alrorexEnv.getReportUrl();
		new Thread() {
			@Override
			public void run() {
				// Each call starts a fresh thread that nothing waits for, and whatever sendPost
				// returns is only logged under TAG.
				LogUtil.log(TAG, event + " upload: " + SslPoster.sendPost(info.toString(), url));
			}
		}.start();
	}
}
