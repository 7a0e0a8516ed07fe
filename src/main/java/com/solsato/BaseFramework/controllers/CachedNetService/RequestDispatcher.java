/*
 * Process-wide singleton that receives REQ and REQ_LOCAL broadcasts, starts NetAccessTask and
 * DBAccessTask work, and turns the task callbacks into response broadcasts named by request code.
 * For a network request it starts the net task and, if a DataSyncHandler is registered, a DB task
 * with updateDb false whose result is broadcast with FROMDB true. onNetResult parses the content
 * into the registered ResponseModel class; when a handler exists it runs a second DB task with
 * that model before anything is broadcast. onResultWithTag and onResult send the database
 * outcomes, and broadcastResponse puts models in MODEL and error results in EXRLT for
 * Respreceiver.
 */
package com.solsato.BaseFramework.controllers.CachedNetService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import com.solsato.BaseFramework.libraries.common.model.DownloadResponseModel;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.RequestRegistry;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseTypeRegistry;
import com.solsato.BaseFramework.libraries.common.util.crypto.CryptoConfig;
import com.solsato.BaseFramework.libraries.common.util.network.ModelParser;
import com.solsato.BaseFramework.libraries.database.AccessCallback;
import com.solsato.BaseFramework.libraries.database.AccessHandlerRegistry;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.DBAccessTask;
import com.solsato.BaseFramework.libraries.database.DataSyncHandler;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessTask;
import com.solsato.BaseFramework.libraries.network.NetProgressCallback;
import com.solsato.BaseFramework.libraries.network.ProgressListener;

import java.io.Serializable;

public final class RequestDispatcher implements AccessCallback, NetProgressCallback {

	/**
	 * Static so that Respreceiver can post owner callbacks to the main thread; it is set when the
	 * singleton is constructed.
	 */
	public static Handler mainHandler;
	private BroadcastReceiver intentReceiver;
	private static RequestDispatcher instance;
	private Context context;
	/**
	 * Fallback crypto config that handleRequest uses when the intent carries no CONF; replaced
	 * through setConf.
	 */
	private CryptoConfig conf = CryptoConfig.create(0);

	/**
	 * Created on the first call, which BaseApplication.onCreate makes; the context passed to any
	 * later call is ignored.
	 */
	public static RequestDispatcher getInstance(Context context) {
		if (instance == null) {
			instance = new RequestDispatcher(context);
		}
		return instance;
	}

	private RequestDispatcher(Context context) {
		this.context = context;
		mainHandler = new Handler(context.getMainLooper());
	}

	public void registerReceiver() {
		// Guarded so that repeated calls register the receiver only once.
		if (intentReceiver == null) {
			intentReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, final Intent intent) {
					// Only these two actions pass the filter below, so no other case is needed.
					switch (intent.getAction()) {
					case "com.solsato.BaseFramework.REQ":
						handleRequest(intent);
						break;
					case "com.solsato.BaseFramework.REQ_LOCAL":
						handleLocalRequest(intent);
						break;
					}
				}
			};

			IntentFilter filter = new IntentFilter("com.solsato.BaseFramework.REQ");
			filter.addAction("com.solsato.BaseFramework.REQ_LOCAL");
			if (Build.VERSION.SDK_INT >= 33) {
				context.registerReceiver(intentReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				// Only senders holding this app's signature permission reach the receiver.
				context.registerReceiver(intentReceiver, filter, context.getPackageName() + ".permission.CACHED_NET", null);
			}
		}
	}

	/**
	 * 处理网络数据访问请求
	 * 
	 * @param intent
	 */
	private void handleRequest(Intent intent) {
		// A missing CODE defaults to -1 and a missing MODE to MODE_BOTH (0), the same default that
		// a new RequestOptions has.
		final long code = intent.getLongExtra("CODE", -1);
		final RequestModel initModel = RequestRegistry.getInstance().getRequest(code);
		final int mode = intent.getIntExtra("MODE", RequestOptions.MODE_BOTH);
		
		String reqType = intent.getStringExtra("REQTYPE");
		// FRLT is a result the caller already has; the short NetAccessTask constructor takes it in
		// place of KDATA, PY, KFILE, TIMES, PATHS, the listeners and the crypto config.
		NetAccessResult result = (NetAccessResult) intent.getSerializableExtra("FRLT");
		NetAccessTask task;
		if (result == null) {
			Serializable conf = intent.getSerializableExtra("CONF");
			// A request without its own CryptoConfig uses the one set through setConf, which
			// starts as CryptoConfig.create(0).
			if (conf == null) {
				conf = this.conf;
			}
			task = new NetAccessTask(context, intent.getStringExtra("KDATA"), intent.getStringExtra("PY"),
					intent.getStringExtra("KFILE"), intent.getStringExtra("URL"),
					(ProgressListener) intent.getSerializableExtra("RESP_TL"),
					(ProgressListener) intent.getSerializableExtra("REQ_TL"), intent.getIntArrayExtra("TIMES"), code,
					(DownloadResponseModel) intent.getSerializableExtra("DMODEL"), mode, intent.getStringArrayExtra("PATHS"),(CryptoConfig) conf,reqType);
		} else {
			task = new NetAccessTask(context, intent.getStringExtra("URL"), code,
					(DownloadResponseModel) intent.getSerializableExtra("DMODEL"), result, mode,reqType);
		}
		// The dispatcher is the callback for both task types, so onNetResult and the database
		// callbacks below all run on this instance.
		task.setCallback(this);
		if (Build.VERSION.SDK_INT < 11) {
			task.execute(initModel);
		} else {
			task.executeOnExecutor(NetAccessTask.THREAD_POOL_EXECUTOR, initModel);
		}

		// 等待网络传输返回之前，先执行本地数据库初始数据的更新操作
		DataSyncHandler dbHandler = AccessHandlerRegistry.getInstance().get(code);
		if (dbHandler != null) {
			DBAccessTask dbTask = new DBAccessTask(context, intent.getStringExtra("URL"), false, code);
			dbTask.setCallback(this);
			if (Build.VERSION.SDK_INT < 11) {
				dbTask.execute(dbHandler);
			} else {
				dbTask.executeOnExecutor(DBAccessTask.THREAD_POOL_EXECUTOR, dbHandler);
			}
		}
	}

	/**
	 * 本地数据更新请求
	 * 
	 * @param intent
	 */
	private void handleLocalRequest(Intent intent) {
		// updateDb is true here; onResult is the callback that broadcasts on RESP_LOCAL_PRE_, the
		// action that sendLocalRequest's receiver listens on.
		long code = intent.getLongExtra("CODE", -1);
		final DataSyncHandler dbHandler = AccessHandlerRegistry.getInstance().get(code);
		DBAccessTask dbTask = new DBAccessTask(context, intent.getStringExtra("URL"), true, code);
		dbTask.setCallback(this);
		if (Build.VERSION.SDK_INT < 11) {
			dbTask.execute(dbHandler);
		} else {
			dbTask.executeOnExecutor(DBAccessTask.THREAD_POOL_EXECUTOR, dbHandler);
		}
	}

	/**
	 * 网络数据访问结果回调
	 * 
	 * @param requestId
	 * @param url
	 * @param mode
	 * @param result
	 */
	@Override
	public void onNetResult(long requestId, String url, int mode, NetAccessResult result) {
		// A status code of 10 skips parsing and broadcasts the raw content as the MODEL extra; any
		// other success is parsed into the class registered for the request.
		if (result.isAccessSucceed()) {
			// 访问成功
			if (result.getStatusCode() != 10) {
				// 请求成功且服务器有数据压入
				ResponseModel ansModel = null;
				// 根据code获取本次操作对应的返回Model
				int code = 0;
				// Codes set below: 109 for content that does not parse in a net-cache mode, 110
				// for the same failure in other modes (carrying the raw content), and 111 when no
				// response class is registered.
				String msg = null;
				Class<? extends ResponseModel> ansModelClass = ResponseTypeRegistry.getInstance().getType(requestId);
				if (ansModelClass != null) {
					String content = null;
					try {
						// Content that is not a String, or that fails to parse, is caught silently
						// here and ends up as ansModel == null.
						content = (String) result.getContent();
						ansModel = (ResponseModel) ModelParser.toModel(content, ansModelClass);
					} catch (Exception e) {
					}
					if (ansModel == null) {
						// For example, MODE_LOCAL_SAVE (2) or MODE_LOCAL (3) with unparsable
						// content returns early with 110 and the raw content, while MODE_BOTH or
						// MODE_NET continues to code 109 with the message.
						if (!RequestOptions.isNetCacheMode(mode)) {
							broadcastResponse(requestId, url, new NetAccessResult(110, content), false);
							return;
						}
						// 返回内容与返回Model不符
						code = 109;
						msg = "NetAccessResult.Content与目标RespModel.class不符，ResponseModel创建失败!";
					}
				} else {
					ansModel = null;
					code = 111;
					msg = "未能在RespModelFactory中找到所需的RespModel.class，ResponseModel创建失败!";
				}

				if (ansModel == null) {
					// 将错误结果广播给接收者
					broadcastResponse(requestId, url, new NetAccessResult(code, msg), false);
				} else {
					// 存在数据库处理类时，先将服务器返回的数据存入数据库
					// 真正的发送消息的是在数据处理结果的回调方法中。
					DataSyncHandler dbHandler = AccessHandlerRegistry.getInstance().get(requestId);
					if (dbHandler != null) {
						DBAccessTask dbTask = new DBAccessTask(context, url, ansModel, requestId);
						dbTask.setCallback(this);
						if (Build.VERSION.SDK_INT < 11) {
							dbTask.execute(dbHandler);
						} else {
							dbTask.executeOnExecutor(DBAccessTask.THREAD_POOL_EXECUTOR, dbHandler);
						}
					} else {
						// 没有数据库处理类，直接广播结果
						broadcastResponse(requestId, url, ansModel, false);
					}
				}
			} else {
				// 状态码为10时直接广播返回内容
				broadcastResponse(requestId, url, result.getContent(), false);
			}
		} else {
			// On a failed access the NetAccessResult itself is forwarded; broadcastResponse puts
			// it in EXRLT, so Respreceiver calls onResponseFailed.
			broadcastResponse(requestId, url, result, false);
		}
	}

	/**
	 * 数据库访问回调
	 * 
	 * @param requestId
	 *            请求码
	 * @param tag
	 *            请求地址
	 * @param result
	 *            数据库访问结果
	 * @param updateDb
	 *            为false时结果作为缓存数据返回
	 */
	@Override
	public void onResultWithTag(long requestId, String tag, DBAccessResult result, boolean updateDb) {
		// FROMDB is the negation of updateDb, so a cache read (false) is reported as local and a
		// write of fresh network data (true) as a network result. A null result or null content
		// becomes a DBAccessResult with code 0 and a message, so every broadcast here sets either
		// MODEL or EXRLT.
		if (result != null) {
			// 操作成功
			if (result.isAccessSucceed()) {
				if (result.getContent() != null) {
					broadcastResponse(requestId, tag, result.getContent(), updateDb ? false : true);
				} else {
					broadcastResponse(requestId, tag, new DBAccessResult(0, "返回值格式有误!"), updateDb ? false : true);
				}
			} else {
				broadcastResponse(requestId, tag, result, updateDb ? false : true);
			}
		} else {
			broadcastResponse(requestId, tag, new DBAccessResult(0, "返回值不能为空!"), updateDb ? false : true);
		}
	}

	/**
	 * Reports a REQ_LOCAL task on RESP_LOCAL_PRE_ plus the code; LOCALRLT is never null, so
	 * Respreceiver can call isAccessSucceed on it.
	 */
	@Override
	public void onResult(long requestId, DBAccessResult result) {
		// 此时广播中只需返回请求码即可
		Intent intent = new Intent("com.solsato.BaseFramework.RESP_LOCAL_PRE_" + requestId);
		intent.setPackage(context.getPackageName());
		intent.putExtra("CODE", requestId);
		if (result != null) {
			// 将操作结果写入到intent中
			intent.putExtra("LOCALRLT", result);
		} else {
			// 将失败结果写入到intent中
			intent.putExtra("LOCALRLT", new DBAccessResult(0, "返回值不能为空!"));
		}
		context.sendBroadcast(intent);
	}

	/**
	 * The action RESP_PRE_ plus the code matches the receiver that BaseApplication registered for
	 * this request. Respreceiver treats any non-null MODEL as success, so the raw content of a
	 * status-10 response is delivered as the model.
	 */
	private void broadcastResponse(long requestId, String url, Serializable result, boolean isLocal) {
		Intent intent = new Intent("com.solsato.BaseFramework.RESP_PRE_" + requestId);
		intent.setPackage(context.getPackageName());
		intent.putExtra("CODE", requestId);
		intent.putExtra("URL", url);
		if (result instanceof NetAccessResult || result instanceof DBAccessResult) {
			intent.putExtra("EXRLT", result);
		} else {
			intent.putExtra("MODEL", result);
		}
		intent.putExtra("FROMDB", isLocal);
		context.sendBroadcast(intent);
	}
	
	/**
	 * Takes effect only for requests handled after the call, because handleRequest reads this
	 * field for each intent.
	 */
	public void setConf(CryptoConfig conf) {
		this.conf = conf;
	}
}
