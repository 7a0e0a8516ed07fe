/*
 * Sends a pay-password check for the current user and relays the reply to one listener. A single
 * shared instance keeps the first caller's application context for resources and version lookup.
 * checkPayPassword fills the common user, device and token fields plus the password, signs the
 * request and posts it to the server URL plus the checkPayPwd path. The two callbacks run the base
 * handling before forwarding to the listener, if one is set.
 */
package com.dornenex.puhui.models.makemoney.bankcard;

import android.content.Context;

import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestCall;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestOptions;
import com.solsato.BaseFramework.controllers.CachedNetService.ResultHolder;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.common.util.app.AppUtils;
import com.solsato.BaseFramework.libraries.common.util.crypto.CryptoConfig;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;
import com.dornenex.puhui.bases.ui.activity.ContextNetCallback;
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.models.makemoney.network.reqmodel.ReqCheckPayPwd;

public class PayPwdManager extends ContextNetCallback {

    /**
     * Shared by every caller, so the listener and inherited settings persist across screens.
     */
    private static PayPwdManager instance;
    private Context context;
    private PayPwdResultListener listener;

    /**
     * Created once; later calls pass their context only to setContext, while the context field
     * keeps the application context of the constructor's value.
     */
    public static PayPwdManager getInstance(Context context){
        if(instance == null){
            instance = new PayPwdManager(context);
        }
        instance.setContext(context);
        return instance;
    }

    private PayPwdManager(Context context){
        this.context = context.getApplicationContext();
    }

    /**
     * 校验支付密码
     */
    public void checkPayPassword(String payPwd){
        setHideRequestDialog(false);
        //创建RequestOptions,配置网络请求
        RequestOptions options = new RequestOptions();
        options.setMode(RequestOptions.MODE_LOCAL);
        options.setConf(CryptoConfig.create(0));
        options.setTimes(new int[]{-1, 8000});
        ReqCheckPayPwd reqCheckPayPwd = new ReqCheckPayPwd();
        //封装用户信息
        reqCheckPayPwd.setUserName(MainApplication.getUserInfo().getUserName());
        reqCheckPayPwd.setAppVersion(AppUtils.getAppVersion(context, "com.dornenex.puhui")[0]);
        reqCheckPayPwd.setDeviceSource("ANDROID");
        reqCheckPayPwd.setSignType("md5");
        reqCheckPayPwd.setToken(MainApplication.getUserInfo().getToken());
        // payPwd is placed on the request as passed in, with no digest applied in this method.
        reqCheckPayPwd.setPayPassword(payPwd);

        try {
            // The sign is computed after the password is set, so it covers it; on an exception the
            // trace is printed and the request goes out unsigned.
            reqCheckPayPwd.setSign(SignMd5Util.getSing(ReqCheckPayPwd.class, reqCheckPayPwd));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //创建RequestCall,设置接口地址和参数值
        RequestCall requestCall = RequestCall.create(context.getString(R.string.Url_Server) + context.getString(R.string.checkPayPwd),
                reqCheckPayPwd, options);
        //发送网络请求
        BaseApplication.sendRequest(this,requestCall, ResultHolder.create(BaseResponseModel.class, null, null));
    }

    @Override
    public void onResponseSucceed(RequestModel requestModel, ResponseModel responseModel, boolean bFromCache) {
        // Base handling always runs first; with no listener registered, that is all that happens.
        super.onResponseSucceed(requestModel, responseModel, bFromCache);
        if(listener != null){
            listener.onResponseSucceed(requestModel, responseModel, bFromCache);
        }
    }

    @Override
    public void onResponseFailed(RequestModel request, AccessResult failedinfo) {
        super.onResponseFailed(request, failedinfo);
        if(listener != null){
            listener.onResponseFailed(request, failedinfo);
        }
    }

    public interface PayPwdResultListener{
        public void onResponseSucceed(RequestModel requestModel, ResponseModel responseModel, boolean bFromCache);
        public void onResponseFailed(RequestModel request, AccessResult failedinfo);
    }

    /**
     * Replaces any earlier listener; null stops forwarding.
     */
    public void setListener(PayPwdResultListener listener) {
        this.listener = listener;
    }
}
