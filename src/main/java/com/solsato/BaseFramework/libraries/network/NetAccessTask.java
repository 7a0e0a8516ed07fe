/*
 * Runs one network request on an AsyncTask worker, or replays a stored result, and hands the
 * outcome to a NetProgressCallback. The long constructor stores request details for
 * HttpClientUtils.doRequest, and the short one stores a cached NetAccessResult. executeRequest
 * picks its path only by whether that cached result is null. The callback is read once, after the
 * result is ready, so setCallback has to run before then.
 */
package com.solsato.BaseFramework.libraries.network;

import android.content.Context;
import android.os.AsyncTask;

import com.solsato.BaseFramework.libraries.common.model.DownloadResponseModel;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.common.util.crypto.CryptoConfig;
import com.solsato.BaseFramework.libraries.common.util.network.ModelParser;

import java.io.Serializable;

/**
 * description 完成网络访问任务
 * 
 */
@SuppressWarnings("unchecked")
public final class NetAccessTask extends
        AsyncTask<RequestModel, Integer, Void> {

    private NetProgressCallback callback;// 完成时调用接口
    /**
     * When non-null, the network is skipped and this object is adjusted in place and returned as
     * the result.
     */
    private NetAccessResult<Serializable> cachedResult;
    private long taskId;// 任务ID
    private Context context;
    private String tag;
    private ProgressListener progressListener;// 进度条更例接口
    private ProgressListener completeListener;
    private String savePath;// 文件存放位置
    private String requestUrl;
    private String requestParams;
    private String requestCharset;
    private int[] successCodes;
    private String userAgent;
    private DownloadResponseModel downloadResponse;
    private int requestMode;
    private String[] headers;
    private CryptoConfig encryptor;

    @Override
    protected Void doInBackground(RequestModel... params) {
        return executeRequest(params);
    }

    /**
     * 
     * @param url
     *            请求URL
     * @param filePath
     *            文件存放位置
     * @param progressListener
     *            下载进度回调接口
     * @param completeListener
     *            完成回调接口
     * @param successCodes
     *            自定义的访问成功返回码
     * @param headers
     *            http请求header参数
     */
    public NetAccessTask(Context context, String url, String requestParams,
            String requestCharset, String filePath,
            ProgressListener progressListener,
            ProgressListener completeListener, int[] successCodes,
            long taskId, DownloadResponseModel downloadResponse,
            int requestMode, String[] headers, CryptoConfig encryptor,
            String tag) {
        super();
        this.context = context;
        this.requestUrl = url;
        this.requestParams = requestParams;
        this.requestCharset = requestCharset;
        this.savePath = filePath;
        this.progressListener = progressListener;
        this.completeListener = completeListener;
        this.successCodes = successCodes;
        this.taskId = taskId;
        this.downloadResponse = downloadResponse;
        this.requestMode = requestMode;
        this.headers = headers;
        this.encryptor = encryptor;
        this.tag = tag;
    }

    /**
     * Leaves the URL, params, listeners, headers and encryptor null, so only the cached branch of
     * executeRequest can run with this instance.
     */
    public NetAccessTask(Context context, String filePath, long taskId,
            DownloadResponseModel downloadResponse,
            NetAccessResult<Serializable> result, int requestMode, String tag) {
        super();
        this.context = context;
        this.savePath = filePath;
        this.taskId = taskId;
        this.downloadResponse = downloadResponse;
        this.cachedResult = result;
        this.requestMode = requestMode;
        this.tag = tag;
    }

    @Override
    protected void onPreExecute() {
        // onPreExecute runs before doInBackground, so this value is already set when
        // executeRequest passes it to doRequest.
        userAgent = "Mozilla/5.0 (Linux; U; Android 2.2.1; en-us; Nexus One Build/FRG83) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";
    }

    /**
     * 发送请求
     */
    protected Void executeRequest(RequestModel... params) {
        NetAccessResult<Serializable> result;
        if (cachedResult == null) {
            // Needs at least one RequestModel, and only params[0] is read, both as its JSON form
            // and as the object itself.
            result = HttpClientUtils.doRequest(userAgent, requestUrl,
                    requestParams, requestCharset, savePath,
                    progressListener, completeListener, successCodes,
                    downloadResponse, ModelParser.toJson(params[0]),
                    requestMode, headers, encryptor, params[0], tag);
        } else {
            try {
                // Waits one second before handling the stored result; if interrupted, the
                // exception is printed and work goes on.
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Serializable content = cachedResult.getContent();
            if (cachedResult.isAccessSucceed()) {
                // Success with status 10 and content that is not a DownloadResponseModel: with no
                // downloadResponse the code becomes 1 and a ResponseModel turns into its JSON
                // string, otherwise downloadResponse becomes the content. For example, status 10,
                // a ResponseModel and a null downloadResponse give status 1 with JSON text.
                if (cachedResult.getStatusCode() == 10) {
                    if (content == null
                            || !(content instanceof DownloadResponseModel)) {
                        if (downloadResponse == null) {
                            cachedResult
                                    .setStatusCode(1);
                            if (content != null
                                    && content instanceof ResponseModel) {
                                cachedResult.setContent(ModelParser
                                        .toJson(content));
                            }
                        } else {
                            cachedResult.setContent(downloadResponse);
                        }
                    }
                } else {
                    // For any other success code, only a plain ResponseModel is swapped for its
                    // JSON; null, strings and download models stay as they are.
                    if (content != null && content instanceof ResponseModel
                            && !(content instanceof DownloadResponseModel)) {
                        cachedResult.setContent(ModelParser.toJson(content));
                    }
                }
            } else {
                // Among failures only status 112 is touched: non-download content is replaced by
                // downloadResponse when one was given.
                if (cachedResult.getStatusCode() == 112) {
                    if (content == null
                            || !(content instanceof DownloadResponseModel)) {
                        if (downloadResponse != null) {
                            cachedResult.setContent(downloadResponse);
                        }
                    }
                }
            }
            // The cached object itself is returned, so any other holder of it sees the changed
            // code and content.
            result = cachedResult;
        }
        // Without a callback the result goes nowhere, since the task's own return value is always
        // null.
        if (callback != null) {
            callback.onNetResult(taskId, savePath, requestMode, result);
        }
        return null;
    }

    public void setCallback(NetProgressCallback callback) {
        this.callback = callback;
    }

}
