/*
 * Per-request broadcast receiver, created by BaseApplication, that turns a dispatcher broadcast
 * into calls on its owner. The work runs on TaskExecutor, and owner callbacks are posted to
 * RequestDispatcher.mainHandler, so the owner is called on the main thread. After a RESP_PRE_
 * broadcast it either stores a status and waits for a second broadcast, or clears the request from
 * every registry and unregisters itself. After a RESP_LOCAL_PRE_ broadcast it always clears.
 */
package com.solsato.BaseFramework.controllers.CachedNetService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.RequestRegistry;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseTypeRegistry;
import com.solsato.BaseFramework.libraries.common.util.TaskExecutor;
import com.solsato.BaseFramework.libraries.database.AccessHandlerRegistry;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.DataSyncHandler;

import java.io.Serializable;

public final class Respreceiver<T extends RequestCallback> extends BroadcastReceiver {
	private T owner;

	public Respreceiver(T owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, final Intent intent) {
		// 接收到广播后，开启回调
		// 然后，所有相关数据从容器中移除
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				final long code = intent.getLongExtra("CODE", -1);
				RequestRegistry requestRegistry = RequestRegistry.getInstance();
				DataSyncHandler handler = AccessHandlerRegistry.getInstance().get(code);
				// RESP_LOCAL_PRE_ actions do not start with RESP_PRE_, so this prefix check
				// separates network results from local ones.
				if (intent.getAction().startsWith("com.solsato.BaseFramework.RESP_PRE_")) {
					// The model and extras are read before posting, because the cleanup below may
					// remove the request from the registry before the main-thread runnable runs.
					final RequestModel model = requestRegistry.getRequest(code);
					final Serializable result = intent.getSerializableExtra("MODEL");
					final boolean fromDb = intent.getBooleanExtra("FROMDB", false);
					final Serializable exception = intent.getSerializableExtra("EXRLT");
					// 数据处理
					RequestDispatcher.mainHandler.post(new Runnable() {
						@Override
						public void run() {
							// A null MODEL means failure, and EXRLT then holds the AccessResult;
							// onPostExecute follows in both cases.
							if (result != null) {
								owner.onResponseSucceed(model, (ResponseModel) result, fromDb);
							} else {
								owner.onResponseFailed(model, (AccessResult) exception);
							}
							owner.onPostExecute(intent.getStringExtra("URL"), model, fromDb, false);
						}
					});
					// 处理完毕后，看是否存在数据库处理机制，
					// 如果存在，看看两种数据都有了没有，都有了，从所有容器中移除
					if (handler != null && !requestRegistry.hasStatus(code)) {
						// 更新已完成事件：低位记录是否有返回模型，高16位记录结果是否来自网络
						int status = (result == null ? 0 : 1) | ((fromDb ? 0 : 1) << 16);
						// With a DataSyncHandler the dispatcher sends a cache-read broadcast and a
						// network one. The first stores a status, for example 1 for a cached model
						// or 1 | 1<<16 = 65537 for a network model. The second finds that status
						// and goes on to cleanup.
						requestRegistry.setStatus(code, status);
					} else {
						// Reached when there is no handler or on the second broadcast; everything
						// keyed by the code is released and this receiver unregisters itself.
						requestRegistry.removeRequest(code);
						ResponseTypeRegistry.getInstance().unregister(code);
						AccessHandlerRegistry.getInstance().unregister(code);
						requestRegistry.removeStatus(code);
						BaseApplication.unregisterResponseReceiver(owner, code);
					}
				} else {
					final DataSyncHandler syncHandler = handler;
					final Class<? extends ResponseModel> modelClass = ResponseTypeRegistry.getInstance().getType(code);
					// RequestDispatcher.onResult sets LOCALRLT even when the task returned null,
					// so isAccessSucceed below has an object to call.
					final DBAccessResult localResult = (DBAccessResult) intent.getSerializableExtra("LOCALRLT");
					// 回调
					RequestDispatcher.mainHandler.post(new Runnable() {
						@Override
						public void run() {
							if (localResult.isAccessSucceed()) {
								owner.onLocalModifyCacheSucceed(modelClass, syncHandler, localResult);
							} else {
								owner.onLocalModifyCacheFailed(modelClass, syncHandler, localResult);
							}
						}
					});
					// 处理完毕后，从所有容器中移除
					requestRegistry.removeRequest(code);
					ResponseTypeRegistry.getInstance().unregister(code);
					AccessHandlerRegistry.getInstance().unregister(code);
					requestRegistry.removeStatus(code);
					BaseApplication.unregisterResponseReceiver(owner, code);
				}
			}
		});
	}
}
