/*
 * Asks the server whether the current user has a pay password set, and on a matching reply records
 * that in the saved user info. The shared instance follows the same first-caller pattern as the
 * other managers. checkPayPwdExists builds, signs and posts a request holding only the common user
 * and device fields. The success callback runs the base handling, then any listener, then the
 * local update.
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
import com.dornenex.puhui.bases.UserInfo;
import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;
import com.dornenex.puhui.bases.ui.activity.ContextNetCallback;
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.models.makemoney.network.reqmodel.ReqCheckPayPwdExists;

public class PayPwdExistsManager extends ContextNetCallback {

    private static PayPwdExistsManager instance;
    private PayPwdExistsListener listener;
    private Context context;

    /**
     * The instance is created once; every call hands its context to the inherited setContext.
     */
    public static PayPwdExistsManager getInstance(Context context){
        if(instance == null){
            instance = new PayPwdExistsManager(context);
        }
        instance.setContext(context);
        return instance;
    }

    private PayPwdExistsManager(Context context){
        this.context = context.getApplicationContext();
    }

    /**
     * The callback names differ from the other managers' listeners: onSucceed and onFailed.
     */
    public interface PayPwdExistsListener{
        public void onSucceed(RequestModel requestModel, ResponseModel responseModel, boolean bFromCache);
        public void onFailed(RequestModel request, AccessResult failedinfo);
    }

    /**
     * 校验支付密码是否存在
     */
    public void checkPayPwdExists(){
        // This request passes true, where every other request in these managers passes false.
        setHideRequestDialog(true);
        //创建RequestOptions,配置网络请求
        RequestOptions options = new RequestOptions();
        options.setMode(RequestOptions.MODE_LOCAL);
        options.setConf(CryptoConfig.create(0));
        options.setTimes(new int[]{-1, 8000});
        ReqCheckPayPwdExists reqCheckPayPwdExists = new ReqCheckPayPwdExists();
        reqCheckPayPwdExists.setUserName(MainApplication.getUserInfo().getUserName());
        reqCheckPayPwdExists.setAppVersion(AppUtils.getAppVersion(context, "com.dornenex.puhui")[0]);
        reqCheckPayPwdExists.setDeviceSource("ANDROID");
        reqCheckPayPwdExists.setSignType("md5");
        reqCheckPayPwdExists.setToken(MainApplication.getUserInfo().getToken());
        //计算sign
        try {
            // Signed after the token is set; if signing throws, the request is still sent without
            // a sign.
            reqCheckPayPwdExists.setSign(SignMd5Util.getSing(ReqCheckPayPwdExists.class, reqCheckPayPwdExists));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //创建RequestCall,设置接口地址和参数值
        RequestCall requestCall = RequestCall.create(context.getString(R.string.Url_Server) + context.getString(R.string.checkPayPwdExists),
                reqCheckPayPwdExists, options);
        //发送网络请求
        BaseApplication.sendRequest(this,requestCall, ResultHolder.create(BaseResponseModel.class, null, null));
    }

    @Override
    public void onResponseSucceed(RequestModel requestModel, ResponseModel responseModel, boolean bFromCache) {
        super.onResponseSucceed(requestModel, responseModel, bFromCache);
        if(listener != null){
            // The listener runs before the saved user info is updated below, so a listener that
            // reads getUserInfo still sees the previous flag.
            listener.onSucceed(requestModel, responseModel, bFromCache);
        }
        // Only replies to this manager's own request type are examined, and only a code equal to
        // "0000" changes anything; any other code leaves the saved flag as it was, never setting
        // it to false.
        if(requestModel instanceof ReqCheckPayPwdExists){
            // 已设置支付密码，更新本地保存的用户信息
            if("0000".equals(((BaseResponseModel)responseModel).getCode())){
                UserInfo userInfo = MainApplication.getUserInfo();
                userInfo.setIsSettingTradePwd("true");
                // The updated user info is written back through saveUserInfo.
                MainApplication.saveUserInfo(userInfo);
            }
        }
    }

    @Override
    public void onResponseFailed(RequestModel request, AccessResult failedinfo) {
        super.onResponseFailed(request, failedinfo);
        if(listener != null){
            listener.onFailed(request, failedinfo);
        }
    }
}
