/*
 * Runs one database operation for a request id on a background thread and reports it through an
 * AccessCallback. The constructor decides the mode: with a ResponseModel the task saves that
 * model; without one it either reads the last cached model or, when queryByClass is set, runs the
 * handler's local update. The request model and response class come from the shared registries
 * keyed by request id. Each operation holds the lock of the model class, so tasks working on the
 * same type run one at a time. The handler is the first execute argument, and a null handler gives
 * status 0 with no data.
 */
package com.solsato.BaseFramework.libraries.database;

import android.content.Context;
import android.os.AsyncTask;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.RequestRegistry;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseTypeRegistry;

/**
 * 数据库访问任务类
 */
public final class DBAccessTask extends AsyncTask<DataSyncHandler, Integer, Void> {
	
	private Context context;
	private String tag;
	private ResponseModel model;
	/**
	 * Selects updateLocal instead of queryLast on the read path; it has no effect when a model was
	 * passed for saving.
	 */
	private boolean queryByClass;
	private long requestId;
	private AccessCallback callback;
	
	public DBAccessTask(Context ctx, String tag, boolean queryByClass, long requestId) {		//用于查询数据库
		this.context = ctx;
		this.tag = tag;
		this.queryByClass = queryByClass;
		this.requestId = requestId;
	}
	
	public DBAccessTask(Context ctx, String tag, ResponseModel model, long requestId) {	//用于保存数据
		this.context = ctx;
		this.tag = tag;
		this.model = model;
		this.requestId = requestId;
	}
	
	/**
	 * Set this before the task runs; without a callback the result is dropped silently.
	 */
	public void setCallback(AccessCallback callback) {
		this.callback = callback;
	}

	@Override
	protected Void doInBackground(DataSyncHandler... params) {
		return runAccess(params);
	}

	protected Void runAccess(DataSyncHandler... params) {

        RequestModel reqModel = RequestRegistry.getInstance().getRequest(requestId);
        Class<? extends ResponseModel> resModelCls = ResponseTypeRegistry.getInstance().getType(requestId);
        if (model == null) {
            Class<?> clz;
            try {
                // If the registered class is null or can't be loaded, the exception is caught and
                // DataSyncHandler.class becomes the lock instead.
                clz = Class.forName(resModelCls.getName());
            } catch (Exception e) {
                clz = DataSyncHandler.class;
            }
            if (!queryByClass) {
                DBAccessResult result;
                synchronized(clz) {
                    // Only the first handler argument is used; calling execute with no arguments
                    // makes params[0] throw.
                    result = (params[0]!=null) ? params[0].queryLast(context, reqModel, resModelCls) : new DBAccessResult<>(0, null);
                }
                if (callback != null) {
                    callback.onResultWithTag(requestId, tag, result, false);
                }
            } else {
                DBAccessResult result;
                synchronized(clz) {
                    result = (params[0]!=null) ? params[0].updateLocal(context, resModelCls) : new DBAccessResult<>(0, null);
                }

                if (callback != null) {
                    callback.onResult(requestId, result);
                }
            }
        } else {
            DBAccessResult result;
            // Saves lock on the model's runtime class, which matches the read path's lock when the
            // registered response type is that same class; deleteWithNested then takes the same
            // lock again without blocking, because Java locks are reentrant.
            synchronized(model.getClass()) {
                result = (params[0]!=null)?params[0].saveLocal(context, reqModel, model):new DBAccessResult<>(0, null);
            }
            if (callback != null) {
                // isSaveData is true here and false on the cached-read path, because both paths
                // report through the same tagged callback.
                callback.onResultWithTag(requestId, tag, result, true);
            }
        }

		return null;
	}
}
