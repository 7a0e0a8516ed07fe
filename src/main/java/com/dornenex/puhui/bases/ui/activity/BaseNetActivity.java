/*
 * Base activity that wraps network requests with a waiting dialog and shared result handling.
 * onPreExecute shows the dialog unless setHideRequestDialog(true) was called, and onPostExecute
 * dismisses it. onResponseSucceed broadcasts an account-exit intent for one return code.
 * onResponseFailed logs failures, trims network messages to their first line and can toast them. A
 * receiver registered in onCreate and unregistered in onDestroy lets any sender close the screen
 * through finishNow, and touch-down events within one second of the last accepted one are
 * swallowed.
 */
package com.dornenex.puhui.bases.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.Toast;

import com.solsato.BaseFramework.commons.CachedNetService.CachedActivity;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestCall;
import com.solsato.BaseFramework.controllers.CachedNetService.ResultHolder;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.common.util.log.DebugLogger;
import com.solsato.BaseFramework.libraries.common.util.network.NetworkTypes;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.DataSyncHandler;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;
import com.dornenex.puhui.bases.ui.dialog.DialogManager;

import java.io.Serializable;

/**
 * 基础网络Activity，统一处理请求等待框与请求结果
 */
public abstract class BaseNetActivity extends CachedActivity {

	/** Dialog操作管理器 */
	private DialogManager dlgManager = new DialogManager();

	/** 收到该广播后立即结束当前Activity */
	public static final String ACTION_FINISH_RIGHTNOW = "com.solsato.education.ACTION_FINISH_RIGHTNOW";
	/**
	 * 广播接收器，收到后立即结束当前界面
	 */
	private BroadcastReceiver finishSelfReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The subclass decides how the screen closes when ACTION_FINISH_RIGHTNOW arrives.
			finishNow();
		}
	};

	/** 是否需要隐藏等待的Dialog框 */
	private boolean isHideRequestDialog;

	/** 是否显示请求错误信息的Toast提示 */
	private boolean isShowErrorNoticeToast;

	/** 上一次操作时间(防止短时间内重复操作) */
	private long mLastOperatedTime = 0L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pairs with the unregister call in onDestroy; Android throws if a receiver is
		// unregistered without having been registered, so the two calls must stay together.
		registerReceiver(finishSelfReceiver, new IntentFilter(ACTION_FINISH_RIGHTNOW));
	}

	/**
	 * 发送网络请求
	 * @param requestCall CallUI接口实例
	 * @param resultHolder 数据返回接口实例
	 */
	@Override
	protected void sendRequest(RequestCall requestCall, ResultHolder resultHolder) {
		// A pass-through kept so subclasses can hook in; the CachedActivity parent does the actual
		// dispatch.
		super.sendRequest(requestCall, resultHolder);
	}

	/**
	 * 获取数据结果处理，子类可覆写
	 * @param requestModel 请求的参数
	 * @param responseModel 响应的数据
	 * @param isCache 是否是缓存的数据
	 */
	@Override
	public void onResponseSucceed(RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
		BaseResponseModel baseRespModel;
		// Any exception during the code check is swallowed, so this method never throws to its
		// caller.
		try {
			// 返回码为1002时通知退出账号
			if (responseModel instanceof BaseResponseModel) {
				baseRespModel = (BaseResponseModel) responseModel;
				// The constant comes first in equals, so a null code simply fails the test.
				if ("1002".equals(baseRespModel.getCode())) {
					// 发送退出账号广播
					sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 网络请求数据失败
	 * @param requestModel 请求信息
	 * @param accessResult 访问结果
	 */
	@Override
	public void onResponseFailed(RequestModel requestModel,AccessResult accessResult) {
		// 把所有请求错误提示框清除
		sendBroadcast(new Intent("com.solsato.education.ACTION_CLOSE_ALL_DIALOG"));

		// Database failures are only logged, and only when the status code is 101; other codes
		// fall through silently.
		if (accessResult instanceof DBAccessResult) {
			DBAccessResult r1 = (DBAccessResult) accessResult;
			Serializable content = r1.getContent();
			if (content != null && !TextUtils.isEmpty((String) content)) {
				switch (r1.getStatusCode()) {
				case 101:
					DebugLogger.log(getClass().getName(), (String) content);
					break;
				}
			}
		}

		if (accessResult instanceof NetAccessResult) {
			Serializable content = accessResult.getContent();
			if (content != null && content instanceof String && !TextUtils.isEmpty((String) content)) {
				String c = (String) content;
				DebugLogger.log(getClass().getSimpleName(), c);
				// Only the first line is kept in the result, e.g. "Timeout\ndetails" becomes
				// "Timeout", so the toast shows one line while the log above keeps the full text.
				int index = c.indexOf("\n");
				if (index != -1) {
					accessResult.setContent(c.substring(0, index));
				}

				// The toast is off by default. It is skipped for the model-parsing failure text,
				// which is tested on the untrimmed c, while the trimmed content is what gets
				// displayed.
				if (isShowErrorNoticeToast && !c.contains("服务器响应数据有误，Json2Model失败！")) {
					Toast.makeText(this, (String) accessResult.getContent(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	// ---------------------CachedActivity回调的实现---------------------
	@Override
	public void onPreExecute(String serialNo, RequestModel requestModel) {
		// isHideRequestDialog starts false, so every request shows the dialog unless the subclass
		// opts out.
		if (!isHideRequestDialog) {
			dlgManager.showDialog(BaseNetActivity.this, 0);
		}
	}

	@Override
	public void onPostExecute(String serialNo, RequestModel requestModel, boolean fromDb,boolean isCancelled) {
		// With no network the dialog is always closed; otherwise this method closes it after the
		// network reply and leaves it open after a reply from the local cache.
		if ("unknown".equals(NetworkTypes.getNetworkType(this))) {// 当前无任何网络链接
			dlgManager.dismissDialog();
		} else {
			// 如果请求失败，关闭等待框
			if (!fromDb) {
				dlgManager.dismissDialog();
			}
		}
	}

	/**
	 * Results of local cache changes are ignored at this level; subclasses override these to
	 * react.
	 */
	@Override
	public void onLocalModifyCacheSucceed(Class<? extends ResponseModel> cacheCls, DataSyncHandler dataSyncHandler, DBAccessResult dbAccessResult) {
	}

	@Override
	public void onLocalModifyCacheFailed(Class<? extends ResponseModel> cacheCls, DataSyncHandler dataSyncHandler, DBAccessResult dbAccessResult) {
	}

	// ---------------------CachedActivity回调的实现---------------------

	/**
	 * 设置请求数据时，是否显示请求框的信息
	 * @param isHideRequestDialog 是否不显示请求框信息
	 */
	public void setHideRequestDialog(boolean isHideRequestDialog) {
		this.isHideRequestDialog = isHideRequestDialog;
	}

	/**
	 * 设置请求数据时，是否显示请求数据错误的Toast提示。默认不显示。子类可根据实际情况来显示
	 * @param isShowErrorNoticeToast false为不显示
	 */
	public void setShowErrorNoticeToast(boolean isShowErrorNoticeToast) {
		this.isShowErrorNoticeToast = isShowErrorNoticeToast;
	}

	/**
	 * 触摸事件处理
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is throttled. A blocked down event returns true without reaching child
		// views, so the whole tap is lost.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (checkIfExecutable()) {
				return true;
			} 
		} 

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 检测是否处于操作保护时间内
	 * @return true表示距上次操作不足1秒，本次操作需拦截
	 */
	private boolean checkIfExecutable() {
		// Returns true when the touch must be blocked. Example: last accepted at 10000 ms; a touch
		// at 10800 gives 800 ≤ 1000, so it is blocked and the timestamp is kept. A touch at 11200
		// gives 1200 > 1000, so it is accepted and the timestamp becomes 11200. The first touch
		// always passes because the field starts at 0.
		long curClickTime = System.currentTimeMillis();
		if ((curClickTime - mLastOperatedTime) > 1000L) {
			mLastOperatedTime = curClickTime;
			return false;
		} else {
			return true;
		}
	}

	@Override
	protected void onDestroy() {
		// The receiver is removed before the parent tears down the activity, so finishNow cannot
		// be triggered afterwards.
		unregisterReceiver(finishSelfReceiver);
		super.onDestroy();
	}

	/**
	 * 立刻完成当前界面
	 */
	protected abstract void finishNow();
}
