/*
 * Sends the two steps of binding a bank card, the bind request and the submission of its SMS
 * verification code, and hands the replies to one listener. It uses the same shared-instance
 * pattern as the other managers: the first caller's application context is stored, and each
 * caller's context goes to the inherited setContext. bindBankCard takes a request the caller has
 * already partly filled and adds the user, device and token fields. verifyBindSms builds its
 * request from four strings. Both sign the request before posting it to the server URL plus an
 * endpoint path from string resources. Success and failure run the base handling first, then the
 * listener if one is set.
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
import com.dornenex.puhui.models.makemoney.network.reqmodel.ReqBindBankCard;
import com.dornenex.puhui.models.makemoney.network.reqmodel.ReqBindCardcheckSms;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespBindBankCard;

public class BindCardManager extends ContextNetCallback {

    /**
     * Unlike the other managers this field is public, so code outside this class can read or
     * replace the shared instance directly.
     */
    public static BindCardManager instance;
    private Context context;
    private BindResultListener listener;

    public static BindCardManager getInstance(Context context) {
        // Built once; later calls reuse it and only pass their context on through setContext.
        if (instance == null) {
            instance = new BindCardManager(context);
        }
        instance.setContext(context);
        return instance;
    }

    private BindCardManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 绑定银行卡
     */
    public void bindBankCard(ReqBindBankCard reqBindBankCard) {
        // A null request sends nothing and leaves the dialog and cancel settings untouched.
        if (reqBindBankCard != null){
            setHideRequestDialog(false);
            // Only the bind call sets the cancelable flag; verifyBindSms sets just the dialog
            // flag.
            setIsCancelable(false);
            RequestOptions options = new RequestOptions();
            options.setMode(RequestOptions.MODE_LOCAL);
            options.setConf(CryptoConfig.create(0));
            // The second value is 30000 here against 8000 in every other request in these
            // managers.
            options.setTimes(new int[]{-1, 30000});
            // These fields overwrite whatever the caller put in them, so the caller supplies only
            // the card-specific fields.
            reqBindBankCard.setUserName(MainApplication.getUserInfo().getUserName());
            reqBindBankCard.setAppVersion(AppUtils.getAppVersion(context, "com.dornenex.puhui")[0]);
            reqBindBankCard.setDeviceSource("ANDROID");
            reqBindBankCard.setSignType("md5");
            reqBindBankCard.setToken(MainApplication.getUserInfo().getToken());
            try {
                // The sign covers the request as filled at this point; on an exception the trace
                // is printed and the request is sent unsigned.
                reqBindBankCard.setSign(SignMd5Util.getSing(ReqBindBankCard.class, reqBindBankCard));
            } catch (Exception e) {
                e.printStackTrace();
            }
            RequestCall requestCall = RequestCall.create(context.getString(R.string.Url_Server) + context.getString(R.string.bindBankCard),
                    reqBindBankCard, options);
            BaseApplication.sendRequest(this,requestCall, ResultHolder.create(RespBindBankCard.class, null, null));
        }
    }

    /**
     * 绑定银行卡验证码提交
     */
    public void verifyBindSms(String payerMobNo, String userBankId, String verifyCode, String serviceCode) {
        // The four arguments are copied onto the request as given, with no checks for null or
        // empty values.
        setHideRequestDialog(false);
        //创建RequestOptions,配置网络请求
        RequestOptions options = new RequestOptions();
        options.setMode(RequestOptions.MODE_LOCAL);
        options.setConf(CryptoConfig.create(0));
        options.setTimes(new int[]{-1, 8000});
        ReqBindCardcheckSms reqBindCardcheckSms = new ReqBindCardcheckSms();
        //封装用户信息
        reqBindCardcheckSms.setUserName(MainApplication.getUserInfo().getUserName());
        reqBindCardcheckSms.setAppVersion(AppUtils.getAppVersion(context, "com.dornenex.puhui")[0]);
        reqBindCardcheckSms.setDeviceSource("ANDROID");
        reqBindCardcheckSms.setSignType("md5");
        reqBindCardcheckSms.setToken(MainApplication.getUserInfo().getToken());
        reqBindCardcheckSms.setUserBankId(userBankId);
        reqBindCardcheckSms.setServiceCode(serviceCode);
        reqBindCardcheckSms.setPayerMobNo(payerMobNo);
        reqBindCardcheckSms.setVerifyCode(verifyCode);

        try {
            // Signing comes after the last setter so the sign is computed over all four
            // verification fields.
            reqBindCardcheckSms.setSign(SignMd5Util.getSing(ReqBindCardcheckSms.class, reqBindCardcheckSms));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //创建RequestCall,设置接口地址和参数值
        RequestCall requestCall = RequestCall.create(context.getString(R.string.Url_Server) + context.getString(R.string.bindCardcheckSms),
                reqBindCardcheckSms, options);
        //发送网络请求
        BaseApplication.sendRequest(this,requestCall, ResultHolder.create(BaseResponseModel.class, null, null));
    }

    @Override
    public void onResponseSucceed(RequestModel requestModel, ResponseModel responseModel, boolean bFromCache) {
        // Both the bind and verify replies come through this method; the listener must distinguish
        // them by requestModel.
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

    public interface BindResultListener{
        public void onResponseSucceed(RequestModel requestModel, ResponseModel responseModel, boolean bFromCache);
        public void onResponseFailed(RequestModel request, AccessResult failedinfo);
    }

    /**
     * A single slot: setting a listener drops the previous one for every user of the shared
     * instance.
     */
    public void setListener(BindResultListener listener) {
        this.listener = listener;
    }
}
