/*
 * FragmentActivity counterpart of CachedActivity, for hosts that use support-library fragments. It
 * sends network and local cache requests through BaseApplication with itself as the owner, and it
 * unregisters itself when destroyed.
 */
package com.solsato.BaseFramework.commons.CachedNetService;

import android.support.v4.app.FragmentActivity;

import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestCall;
import com.solsato.BaseFramework.controllers.CachedNetService.ResultHolder;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestCallback;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DataSyncHandler;

/**
 * 	使用CachedNetService时，如果Activity需要发送网络请求，则需要继承自本类；Activity继承兼容包中的FragmentActivity
 */
public abstract class CachedFragmentAty extends FragmentActivity implements
		RequestCallback {
	/**
	 * 发送网络请求，并监听返回值，若有缓存，网络异步刷新缓存
	 * @param request 请求参数
	 * @param resultHolder 请求结果监听器
	 */
	protected void sendRequest(RequestCall request, ResultHolder resultHolder) {
		// Passes this activity itself, not any of its fragments, as the owner of the request.
		BaseApplication.sendRequest(this, request, resultHolder);
	};

	/**
	 * 从本地以Model类型对应的表中查询数据并更新缓存
	 * @param modelCls 结果的Model类型
	 * @param handler 从数据库中查询结果后，对结果进行后续处理的handler，如更新缓存（其他任何处理）
	 */
	protected void sendLocalModifyCacheRequest(
			Class<? extends ResponseModel> modelCls, DataSyncHandler handler) {
		BaseApplication.sendLocalRequest(this, modelCls, handler);
	};

	@Override
	protected void onDestroy() {
		// Removes only this activity, so CachedFragment children unregister separately in their
		// own onDestroy.
		BaseApplication.unregisterListener(this);
		super.onDestroy();
	}
}
