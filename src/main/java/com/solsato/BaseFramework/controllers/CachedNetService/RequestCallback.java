package com.solsato.BaseFramework.controllers.CachedNetService;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.DataSyncHandler;

/**
 * 该接口由发起请求的类实现，用于接收请求各阶段的回调
 */
public interface RequestCallback {
	/**
	 * 该方法会在调用BaseApplication.sendRequest方法时调用，表示一个请求即将发送
	 * @param url 请求接口
	 * @param requestModel 请求模型
	 */
	void onPreExecute(String url, RequestModel requestModel);
	/**
	 * 每次返回结果回调之后调用本方法；注销监听器时也会以取消状态调用
	 * @param url 请求接口
	 * @param requestModel 请求模型
	 * @param fromDb 此次结果是否来自本地缓存
	 * @param isCancelled 该回调是否是注销监听器时调用的
	 */
	void onPostExecute(String url, RequestModel requestModel, boolean fromDb, boolean isCancelled);
	/**
	 * 结果成功
	 * @param result 返回的内容
	 * @param isLocal 此次回调是否是缓存中返回的内容
	 */
	void onResponseSucceed(RequestModel requestModel, ResponseModel result, boolean isLocal);
	/**
	 * 结果失败
	 * @param requestModel 请求模型
	 * @param accessResult 错误结果类
	 */
	void onResponseFailed(RequestModel requestModel, AccessResult accessResult);
	/**
	 * 成功将返回值缓存到本地
	 * @param modelClass 返回结果的模型类
	 * @param dataSyncHandler 本地数据库访问处理类
	 * @param result 成功结果类模型 
	 */
	void onLocalModifyCacheSucceed(Class<? extends ResponseModel> modelClass, DataSyncHandler dataSyncHandler, DBAccessResult result);
	/**
	 * 未能将返回值缓存到本地
	 * @param modelClass 返回结果的模型类
	 * @param dataSyncHandler 本地数据库访问处理类
	 * @param result 失败结果类模型 
	 */
	void onLocalModifyCacheFailed(Class<? extends ResponseModel> modelClass, DataSyncHandler dataSyncHandler, DBAccessResult result);
}
