/*
 * Holds what sendRequest needs for the response side: the ResponseModel class to parse into, an
 * optional DataSyncHandler, a progress listener and an optional NetAccessResult the caller already
 * has. create is the only way to build one; it always sets localOnly true and leaves downloadModel
 * null. For these holders sendRequest therefore registers the model class and handler by code and
 * never sends a DMODEL extra.
 */
package com.solsato.BaseFramework.controllers.CachedNetService;

import com.solsato.BaseFramework.libraries.common.model.DownloadResponseModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DataSyncHandler;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.BaseFramework.libraries.network.ProgressListener;

public class ResultHolder {
	private Class<? extends ResponseModel> modelClass;
	private DataSyncHandler dbModel;
	private DownloadResponseModel downloadModel;
	private ProgressListener callback;
	private NetAccessResult netResult;
	private boolean localOnly;

	private ResultHolder(Class<? extends ResponseModel> modelClass, DataSyncHandler dbModel, NetAccessResult netResult, DownloadResponseModel downloadModel, ProgressListener callback, boolean localOnly) {
		this.modelClass = modelClass;
		this.dbModel = dbModel;
		this.netResult = netResult;
		this.downloadModel = downloadModel;
		this.callback = callback;
		this.localOnly = localOnly;
	}
	
	/**
	 * Only the first netResult is used; when one is given, sendRequest sends it as FRLT and the
	 * dispatcher does not need the full option set.
	 */
	public static ResultHolder create(Class<? extends ResponseModel> modelClass, DataSyncHandler dbModel, ProgressListener callback, NetAccessResult... netResult) {
		if (netResult != null && netResult.length > 0) {
			return new ResultHolder(modelClass, dbModel, netResult[0], null, callback, true);
		}
		return new ResultHolder(modelClass, dbModel, null, null, callback, true);
	}

	public Class<? extends ResponseModel> getModelClass() {
		return modelClass;
	}

	public DataSyncHandler getDbModel() {
		return dbModel;
	}
	
	public NetAccessResult getNetResult() {
		return netResult;
	}

	public DownloadResponseModel getDownloadModel() {
		return downloadModel;
	}

	public ProgressListener getCallback() {
		return callback;
	}

	public boolean isLocalOnly() {
		return localOnly;
	}
}
