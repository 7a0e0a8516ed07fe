/*
 * Sends the push token, with the logged-in user's token and name, to the server and stores the
 * push token locally once the server accepts it. sendDeviceToken keeps the token in a field,
 * builds and signs a ReqSendDeviceToken, and passes itself as the callback to
 * BaseApplication.sendRequest. onResponseSucceed then reads that field and saves it through
 * MainApplication.savePushDeviceId; failures are only logged, and the other callbacks do nothing.
 */
package com.dornenex.puhui.models.personalcenter.validation;

import android.content.Context;

import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestCall;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestCallback;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestOptions;
import com.solsato.BaseFramework.controllers.CachedNetService.ResultHolder;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.common.util.app.AppUtils;
import com.solsato.BaseFramework.libraries.common.util.crypto.CryptoConfig;
import com.solsato.BaseFramework.libraries.common.util.log.DebugLogger;
import com.solsato.BaseFramework.libraries.database.DataSyncHandler;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.models.personalcenter.network.reqmodel.ReqSendDeviceToken;
import com.dornenex.puhui.models.personalcenter.network.resmodel.RespSendDeviceToken;

/**
 * 发送设备信息给服务器
 */
public class DeviceTokenSender implements RequestCallback {

    private Context context;

    public DeviceTokenSender(Context context) {
        this.context = context;
    }

    private String pushToken;

    /**
     * 发送pushToken给服务器
     * @param pushToken
     */
    public void sendDeviceToken(String pushToken) {
        // Stored before sending because the success callback has no other way to know which token
        // was sent; a second call before the first reply overwrites it, so the token saved is the
        // last one passed in.
        this.pushToken = pushToken;
        // 请求参数设置
        RequestOptions opt = new RequestOptions();
        opt.setMode(RequestOptions.MODE_LOCAL);
        opt.setConf(CryptoConfig.create(0));
        opt.setTimes(new int[]{-1, 15000});

        // 请求模型参数设置
        ReqSendDeviceToken param = new ReqSendDeviceToken();
        param.setSignType("md5");
        // User info is read at call time, so the request carries whichever user is logged in at
        // that moment.
        param.setToken(MainApplication.getUserInfo().getToken());
        param.setUserName(MainApplication.getUserInfo().getUserName());
        param.setMessageToken(pushToken);
        param.setDeviceType("ANDROID");
        param.setDeviceSource("ANDROID");
        param.setAppVersion(AppUtils.getAppVersion(context, "com.dornenex.puhui")[0]);
        try {
            // The sign is computed after every field is set, since getSing reads the filled-in
            // param; if it throws, the stack trace is printed and the request is still sent.
            param.setSign(SignMd5Util.getSing(ReqSendDeviceToken.class, param));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 开始请求
        BaseApplication.sendRequest(this, RequestCall.create(context.getString(R.string.Url_Server) + context.getString(R.string.send_device_token), param, opt), ResultHolder.create(RespSendDeviceToken.class, null, null));
    }

    @Override
    public void onPreExecute(String cachePath, RequestModel requestModel) {

    }

    @Override
    public void onResponseSucceed(RequestModel request, ResponseModel response, boolean fromCache) {
        // The type check guards the cast; the response can be cast to RespSendDeviceToken because
        // the ResultHolder was created with that class.
        if (request instanceof ReqSendDeviceToken) {
            RespSendDeviceToken respSendDeviceToken = (RespSendDeviceToken) response;
            // The token is saved only when getCode() returns exactly "0000"; any other code,
            // including null, leaves the stored device ID unchanged.
            if ("0000".equals(respSendDeviceToken.getCode())) {
                MainApplication.savePushDeviceId(pushToken);
            }
        }
    }

    @Override
    public void onResponseFailed(RequestModel request, AccessResult error) {
        // Nothing is retried or saved on failure; only error.toString() is logged under the "push"
        // tag.
        DebugLogger.log("push", error.toString());
    }

    @Override
    public void onPostExecute(String cachePath, RequestModel requestModel, boolean fromDb, boolean isCancelled) {

    }

    @Override
    public void onLocalModifyCacheSucceed(Class<? extends ResponseModel> responseClazz, DataSyncHandler handler, DBAccessResult result) {

    }

    @Override
    public void onLocalModifyCacheFailed(Class<? extends ResponseModel> responseClazz, DataSyncHandler handler, DBAccessResult result) {

    }
}
