/*
 * Base Activity for screens that send requests through BaseApplication. It passes itself with
 * every network or local request, and it unregisters itself when destroyed.
 */
package com.solsato.BaseFramework.commons.CachedNetService;

import android.app.Activity;

import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestCall;
import com.solsato.BaseFramework.controllers.CachedNetService.ResultHolder;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestCallback;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DataSyncHandler;

/**
 * 	使用CachedNetService时，如果Activity需要发送网络请求，则需要继承自本类；
 */
public abstract class CachedActivity extends Activity implements
		RequestCallback {

	/**
	 * 使用控制器向服务器发送网络请求
	 * 
	 * @param webServiceCall
	 *            要执行的webService请求
	 */
	protected void sendRequest(RequestCall webServiceCall, ResultHolder holder) {
		// Passes this activity as the request's owner, the same object that onDestroy later
		// unregisters.
		BaseApplication.sendRequest(this, webServiceCall, holder);
	}

	/**
	 * 查询本地，以modiledCls类型为key获取对应表中的全部数据，并并通知所有监听者
	 */
	protected void sendLocalModifyCacheRequest(
			Class<? extends ResponseModel> modeledCls, DataSyncHandler handler) {
		BaseApplication.sendLocalRequest(this, modeledCls, handler);
	}

	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy(), so subclasses that override onDestroy must call super to
		// keep the unregistering.
		BaseApplication.unregisterListener(this);
		super.onDestroy();
	}

}
