/*
 * Sends the two bank-card requests, listing the user's cards and unbinding one, through the
 * framework's request sender, and relays the replies to one registered listener. A single shared
 * instance is built from the first caller's application context and given each later caller's
 * context through setContext. Each request method fills the common fields (version, device source,
 * sign type, user name, token) from the stored user info, adds its own fields, signs the filled
 * request, then posts it to the server URL plus an endpoint path from string resources. Both
 * request kinds report back through the same two overridden callbacks, which run the base handling
 * first and then the listener.
 */
package com.dornenex.puhui.models.makemoney.bankcard;

import android.content.Context;
import android.text.TextUtils;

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
import com.dornenex.puhui.bases.utils.CiphersUtil;
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.models.makemoney.network.reqmodel.ReqAllBankCard;
import com.dornenex.puhui.models.makemoney.network.reqmodel.ReqUnBindCard;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespAllBankCard;

import java.security.NoSuchAlgorithmException;

public class BankCardManager extends ContextNetCallback {

    /**
     * One instance serves every screen, so the listener and base-class settings set by one caller
     * remain for the next.
     */
    private static BankCardManager instance;
    private Context context;
    private ResultListener listener;

    /**
     * 获得该类对象
     */
    public static BankCardManager getInstance(Context context) {
        // The instance is created only on the first call; each call, including the first, then
        // passes the caller's context to the inherited setContext.
        if (instance == null) {
            instance = new BankCardManager(context);
        }
        instance.setContext(context);
        return instance;
    }

    private BankCardManager(Context context) {
        // Only the application context is kept here; it is used to read string resources and the
        // app version.
        this.context = context.getApplicationContext();
    }

    /**
     * 查询所有银行卡
     */
    public void queryBankCards(String merName) {
        //创建RequestOptions,配置网络请求
        RequestOptions options = new RequestOptions();
        // These options are the same in both request methods; the values are passed through to the
        // framework unchanged.
        options.setMode(RequestOptions.MODE_LOCAL);
        options.setConf(CryptoConfig.create(0));
        options.setTimes(new int[]{-1, 8000});
        ReqAllBankCard reqAllBankCard = new ReqAllBankCard();
        // getAppVersion returns an array and only its first element is sent.
        reqAllBankCard.setAppVersion(AppUtils.getAppVersion(context, "com.dornenex.puhui")[0]);
        reqAllBankCard.setDeviceSource("ANDROID");
        reqAllBankCard.setSignType("md5");
        //封装用户信息
        reqAllBankCard.setUserName(MainApplication.getUserInfo().getUserName());
        reqAllBankCard.setToken(MainApplication.getUserInfo().getToken());
        // A non-empty merName is stored through setTimestamp; null or an empty string leaves that
        // field unset.
        if(!TextUtils.isEmpty(merName)){
            reqAllBankCard.setTimestamp(merName);
        }
        //计算sign
        try {
            // Signing takes the fully populated request, so every field is set before this line;
            // if signing throws, the trace is printed and the request is still sent without a
            // sign.
            reqAllBankCard.setSign(SignMd5Util.getSing(ReqAllBankCard.class, reqAllBankCard));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //创建RequestCall,设置接口地址和参数值
        RequestCall requestCall = RequestCall.create(context.getString(R.string.Url_Server) + context.getString(R.string.queryAllBankCard),
                reqAllBankCard, options);
        //发送网络请求
        BaseApplication.sendRequest(this, requestCall, ResultHolder.create(RespAllBankCard.class, null, null));
    }

    /**
     * 解绑银行卡
     */
    public void unbindCard(String userBankId, String payPassword) {
        setHideRequestDialog(false);
        //创建RequestOptions,配置网络请求
        RequestOptions options = new RequestOptions();
        options.setMode(RequestOptions.MODE_LOCAL);
        options.setConf(CryptoConfig.create(0));
        options.setTimes(new int[]{-1, 8000});
        ReqUnBindCard reqUnBindCard = new ReqUnBindCard();
        reqUnBindCard.setAppVersion(AppUtils.getAppVersion(context, "com.dornenex.puhui")[0]);
        reqUnBindCard.setDeviceSource("ANDROID");
        reqUnBindCard.setSignType("md5");
        //封装用户信息
        reqUnBindCard.setUserName(MainApplication.getUserInfo().getUserName());
        reqUnBindCard.setToken(MainApplication.getUserInfo().getToken());
        reqUnBindCard.setUserBankId(userBankId);
        try {
            // The pay password is sent only as its SHA-512 digest; if the algorithm is
            // unavailable, the password field stays unset and the request is still sent.
            String pwdSha512 = CiphersUtil.digestString(payPassword,"SHA-512");
            reqUnBindCard.setPayPassword(pwdSha512);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        //计算sign
        try {
            reqUnBindCard.setSign(SignMd5Util.getSing(ReqUnBindCard.class, reqUnBindCard));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //创建RequestCall,设置接口地址和参数值
        RequestCall requestCall = RequestCall.create(context.getString(R.string.Url_Server) + context.getString(R.string.unBindCard),
                reqUnBindCard, options);
        //发送网络请求
        BaseApplication.sendRequest(this,requestCall, ResultHolder.create(BaseResponseModel.class, null, null));
    }

    @Override
    public void onResponseSucceed(RequestModel requestModel, ResponseModel responseModel, boolean bFromCache) {
        // Base handling runs before the listener in both callbacks; replies to both request kinds
        // arrive here, so a listener tells them apart by the requestModel it receives.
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

    public interface ResultListener{
        public void onResponseSucceed(RequestModel requestModel, ResponseModel responseModel, boolean bFromCache);
        public void onResponseFailed(RequestModel request, AccessResult failedinfo);
    }

    /**
     * Replaces any earlier listener on the shared instance, so the last screen to call this gets
     * all later replies; passing null stops the relaying.
     */
    public void setListener(ResultListener listener) {
        this.listener = listener;
    }
}
