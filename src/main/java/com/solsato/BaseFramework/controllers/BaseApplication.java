/*
 * Starts the request pipeline when the application starts and gives callers static entry points
 * for sending requests. sendRequest copies the request model, gets a numeric code from
 * RequestRegistry and registers a per-owner Respreceiver on an action built from that code. It
 * records the response class and an optional DataSyncHandler under the same code, then broadcasts
 * a REQ intent for RequestDispatcher; sendLocalRequest does the same for database-only work with
 * REQ_LOCAL. The static respreceivers map, keyed by owner and then by code, is how
 * unregisterResponseReceiver and unregisterListener find receivers later. onCreate must run before
 * any other method, because all of them go through appContext.
 */
package com.solsato.BaseFramework.controllers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.solsato.BaseFramework.controllers.CachedNetService.Respreceiver;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestCall;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestCallback;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestDispatcher;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestOptions;
import com.solsato.BaseFramework.controllers.CachedNetService.ResultHolder;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.RequestRegistry;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseTypeRegistry;
import com.solsato.BaseFramework.libraries.common.util.crypto.CryptoConfig;
import com.solsato.BaseFramework.libraries.common.util.network.ModelParser;
import com.solsato.BaseFramework.libraries.database.AccessHandlerRegistry;
import com.solsato.BaseFramework.libraries.database.DataSyncHandler;

import java.io.Serializable;
import java.util.HashMap;

import org.litepal.LitePalApplication;

public class BaseApplication extends LitePalApplication {
	private static Context appContext;
	/**
	 * Receivers per callback owner, keyed by request code; Respreceiver removes its own entry
	 * through unregisterResponseReceiver once its request is finished.
	 */
	private static HashMap<RequestCallback, HashMap<Long, Respreceiver>> respreceivers = new HashMap<>();

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate() {
		super.onCreate();

		// Set before the dispatcher is created, because RequestDispatcher.getInstance keeps this
		// context for its main-thread Handler and for registering the REQ/REQ_LOCAL receiver.
		appContext = this;
		
		RequestDispatcher.getInstance(appContext).registerReceiver();
	}

	/**
	 * Replaces the dispatcher's fallback CryptoConfig, which is used when a request carries no
	 * CONF extra; call it only after onCreate has set appContext and created the dispatcher.
	 */
	public static void setDefaultConfig(CryptoConfig conf) {
		RequestDispatcher.getInstance(appContext).setConf(conf);
	}
	
	/**
	 * 注册自定义广播接收者
	 * 
	 * @param owner
	 */
	private static void registerResponseReceiver(RequestCallback owner, long code, boolean isLocal) {
		// A new receiver is made for each request, and the code is the action suffix, so code 7
		// listens on RESP_PRE_7 and only the dispatcher's broadcast for request 7 matches it.
		Respreceiver respreceiver = new Respreceiver(owner);
		
		HashMap<Long, Respreceiver> hash = respreceivers.get(owner);
		if (hash == null) {
			hash = new HashMap<Long, Respreceiver>();
			respreceivers.put(owner, hash);
		}
		hash.put(code, respreceiver);
		
		// Network requests use the RESP_PRE_ prefix and local ones RESP_LOCAL_PRE_, matching the
		// prefixes in RequestDispatcher.broadcastResponse and onResult.
		IntentFilter intentFilter = new IntentFilter();
		if (!isLocal) {
			intentFilter.addAction("com.solsato.BaseFramework.RESP_PRE_" + code);
		} else {
			intentFilter.addAction("com.solsato.BaseFramework.RESP_LOCAL_PRE_" + code);
		}
		// From API 33 a runtime receiver must declare whether it is exported. These receivers only
		// take broadcasts from this package; before API 33 the manifest's signature permission
		// keeps other apps out.
		if (Build.VERSION.SDK_INT >= 33) {
			appContext.registerReceiver(respreceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			appContext.registerReceiver(respreceiver, intentFilter, appContext.getPackageName() + ".permission.CACHED_NET", null);
		}
	}

	/**
	 * 退订接收者
	 * 
	 * @param owner
	 */
	public static void unregisterResponseReceiver(RequestCallback owner, long code) {
		// Called by Respreceiver after a request completes; an unknown owner or code is ignored,
		// and unregister errors, such as a receiver that was already removed, are only printed.
		HashMap<Long, Respreceiver> hash = respreceivers.get(owner);
		if (hash != null) {
			Respreceiver receiver = hash.remove(code);
			if (receiver != null) {
				try {
					appContext.unregisterReceiver(receiver);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 注销owner上注册的所有监听器
	 * 
	 * @param owner
	 */
	public static void unregisterListener(RequestCallback owner) {
		// Unregisters every receiver of this owner and drops its map entry, then always calls
		// onPostExecute with a null url and model and isCancelled true, even if the owner had
		// nothing registered.
		HashMap<Long, Respreceiver> hash = respreceivers.get(owner);
		if (hash != null) {
			for (Respreceiver receiver : hash.values()) {
				try {
					appContext.unregisterReceiver(receiver);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			respreceivers.remove(owner);
		}
		
		owner.onPostExecute(null, null, false, true);
	}

	/**
	 * @param owner
	 *            发起请求的类，用来注册消息处理器并回调
	 * @param call
	 *            请求地址、请求模型及请求选项
	 * @param holder
	 *            返回模型类型、数据库处理类、进度监听器等
	 */
	public static void sendRequest(RequestCallback owner, RequestCall call, ResultHolder holder) {
		String url = call.getUrl();
		RequestModel model = call.getModel();
		
		// 通过JSON复制一份请求对象
		RequestModel resultModel = BaseApplication.convertModel(model, model.getClass());
		// 调用RequestCallback的方法
		owner.onPreExecute(url, resultModel);
		// onPreExecute and the registry receive the JSON copy, not the caller's object, and the
		// code returned here keys every registry entry and broadcast action for this request, so
		// it must exist before any of the registrations below.
		long code = RequestRegistry.getInstance().addRequest(resultModel);

		// 根据owner和code动态生成监听器，用做网络访问完毕后的回调
		BaseApplication.registerResponseReceiver(owner, code, false);

		// 创建请求Intent，开始执行网络访问和数据库访问
		Intent intent = new Intent("com.solsato.BaseFramework.REQ");
		// The explicit package keeps the REQ broadcast inside the app, where RequestDispatcher's
		// receiver is registered.
		intent.setPackage(appContext.getPackageName());
		intent.putExtra("CODE", code);
		intent.putExtra("URL", url);
		// 设置请求模式
		RequestOptions options = call.getOptions();
		int mode = options.getMode();
		intent.putExtra("MODE", mode);
		intent.putExtra("REQTYPE", options.getReqType());
		
		// When a ready NetAccessResult is present it goes out as FRLT, and the dispatcher builds
		// its task from it; the caching keys, times, crypto config and request listener are sent
		// only when it is absent.
		if (holder.getNetResult() == null) {
			// 仅在本地缓存模式下记录keyData和keyFile
			if (RequestOptions.isLocalCacheMode(mode)) {
				intent.putExtra("KDATA", options.getKData());
				// KFILE and PATHS are sent together, and only when paths were set.
				if (options.getPaths() != null) {
					intent.putExtra("KFILE", options.getKFile());
					intent.putExtra("PATHS", options.getPaths());
				}
			}
			intent.putExtra("TIMES", options.getTimes());
			intent.putExtra("PY", options.getPy());
			intent.putExtra("CONF", options.getConf());
			intent.putExtra("REQ_TL", options.getListener());
		} else {
			intent.putExtra("FRLT", holder.getNetResult());
		}
		// 设置请求模式结束
		
		if (holder.isLocalOnly() || holder.getDownloadModel() == null) {
			// 按请求码注册返回模型类型
			ResponseTypeRegistry.getInstance().register(code, holder.getModelClass());
			// 只有存在数据库处理类时，才注册数据库操作
			if (holder.getDbModel() != null) {
				// 重新生成一份Bundle，避免复用同一个Bundle
				AccessHandlerRegistry.getInstance().register(code, BaseApplication.attachBundle(holder.getDbModel()));
			}
		} else {
			// 表述当前调用是一种下载操作
			intent.putExtra("DMODEL", (Serializable) convertModel(holder.getDownloadModel(),holder.getDownloadModel().getClass()));
		}
		// RESP_TL carries the holder's progress listener as a Serializable extra; the dispatcher
		// passes it to NetAccessTask along with REQ_TL.
		intent.putExtra("RESP_TL", holder.getCallback());
		appContext.sendBroadcast(intent);
	}

	public static void sendLocalRequest(RequestCallback owner, Class<? extends ResponseModel> modelClass, DataSyncHandler dbModel) {
		// A null model is added only to get a fresh code for this database-only request.
		long code = RequestRegistry.getInstance().addRequest(null);

		// Listens on RESP_LOCAL_PRE_ plus the code, which RequestDispatcher.onResult broadcasts
		// when the database task reports back.
		BaseApplication.registerResponseReceiver(owner, code, true);
		
		// 按请求码注册返回模型类型和本地数据库访问处理类
		ResponseTypeRegistry.getInstance().register(code, modelClass);
		// Unlike in sendRequest, dbModel is registered here without a null check; its options
		// Bundle is replaced with a copy first.
		AccessHandlerRegistry.getInstance().register(code, BaseApplication.attachBundle(dbModel));

		Intent intent = new Intent("com.solsato.BaseFramework.REQ_LOCAL");
		intent.setPackage(appContext.getPackageName());
		// Only the code travels in the intent; the dispatcher reads the handler back from
		// AccessHandlerRegistry.
		intent.putExtra("CODE", code);

		appContext.sendBroadcast(intent);
	}

	private static <T> T convertModel(Object src_que, Class<T> target_ans_class) {
		// Round-trips through JSON, so the result is a separately parsed instance of
		// target_ans_class holding only what ModelParser writes out.
		String data = ModelParser.toJson(src_que);
		return ModelParser.toModel(data, target_ans_class);
	}

	private static DataSyncHandler attachBundle(DataSyncHandler tar) {
		// Swaps the handler's options for a new Bundle built from them, so later puts on the
		// caller's Bundle do not reach the registered handler; returns the same handler so it can
		// go straight into register.
		tar.setOptions(new Bundle(tar.getOptions()));
		return tar;
	}
	
}
