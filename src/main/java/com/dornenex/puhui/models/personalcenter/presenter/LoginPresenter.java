/*
 * Validates a phone number and password, builds a signed login request, sends it through
 * BaseApplication and forwards the result to one registered listener. One shared instance serves
 * all callers, and getInstance swaps in the latest Context, which login uses for toasts, the push
 * registration ID, the app version and the server URL. Each response override runs the superclass
 * handling first and then passes the same arguments on, so setResponseListener must be called
 * before login or results stop at the superclass.
 */
package com.dornenex.puhui.models.personalcenter.presenter;

import android.content.Context;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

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
import com.dornenex.puhui.bases.ui.activity.ContextNetCallback;
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.models.personalcenter.network.reqmodel.ReqLoginModel;
import com.dornenex.puhui.models.personalcenter.network.resmodel.RespLoginModel;
import com.dornenex.puhui.models.personalcenter.validation.Validator;
import com.pay.common.util.DigestUtil;

/**
 * 用户登录
 */
public class LoginPresenter extends ContextNetCallback {

    private static LoginPresenter instance;

    /**
     * Synchronized so two threads cannot both see null and create two instances; the Context is
     * replaced on every call, so the presenter works with whichever screen asked last.
     */
    public static synchronized LoginPresenter getInstance(Context context) {
        if (instance == null) {
            instance = new LoginPresenter(context);
        }
        instance.setContext(context);
        instance.context = context;
        return instance;
    }

    private Context context;
    private LoginPresenter(Context context) {
        this.context = context;
    }

    /**
     * 登录操作
     * @param userName
     * @param password
     */
    public void login(String userName, String password) {
        // Validation runs before any dialog or request is set up, so bad input shows a toast and
        // returns with nothing sent.
        if (!Validator.isValidPhone(userName)) {
            Toast.makeText(context, "请输入有效的手机号", Toast.LENGTH_LONG).show();
            return;
        }
        // Length is counted on the plain password before hashing, from 6 to 24 inclusive: a
        // 5-character password is rejected and a 24-character one is accepted.
        if (!Validator.isLengthInRange(password, 6, 24)) {
            Toast.makeText(context, "请输入有效的密码", Toast.LENGTH_LONG).show();
            return;
        }

        setHideRequestDialog(false);
        // 请求参数设置
        RequestOptions opt = new RequestOptions();
        opt.setMode(RequestOptions.MODE_LOCAL);
        opt.setConf(CryptoConfig.create(0));
        opt.setTimes(new int[]{-1, 8000});
        // 请求模型参数设置
        ReqLoginModel param = new ReqLoginModel();
        param.setUserName(userName);
        // Only the MD5 digest of the password goes into the request, never the plain text.
        param.setPassword(DigestUtil.md5(password));
        param.setDeviceToken(JPushInterface.getRegistrationID(context));
        param.setDeviceType("ANDROID");
        param.setSignType("md5");
        param.setAppVersion(AppUtils.getAppVersion(context, "com.dornenex.puhui")[0]);
        param.setDeviceSource("ANDROID");
        try {
            // The sign is computed last because getSing reads the filled-in param; any exception
            // is caught and ignored, and the request is then sent without setSign having been
            // called.
            param.setSign(SignMd5Util.getSing(ReqLoginModel.class, param));
        } catch (Exception e) {
        }

        // 开始请求
        BaseApplication.sendRequest(this, RequestCall.create(context.getString(R.string.Url_Server) + context.getString(R.string.PersonCenter_Login), param, opt), ResultHolder.create(RespLoginModel.class, null, null));
    }

    @Override
    public void onResponseSucceed(RequestModel request, ResponseModel response, boolean fromCache) {
        super.onResponseSucceed(request, response, fromCache);
        // 请求网络接口成功后的处理，调用方可以添加对应的回调，来进行相关逻辑处理
        if (listener != null) {
            listener.onResponseSucceed(request, response, fromCache);
        }
    }

    @Override
    public void onResponseFailed(RequestModel request, AccessResult error) {
        super.onResponseFailed(request, error);
        // 请求网络接口失败后的处理，调用方可以添加对应的回调，来进行相关逻辑处理
        if (listener != null) {
            listener.onResponseFailed(request, error);
        }
    }


    // 请求回调
    private LoginResponseListener listener;
    /**
     * Only one listener is held, and setting a new one replaces the old, so two screens sharing
     * the singleton cannot both receive results.
     */
    public void setResponseListener(LoginResponseListener listener) {
        this.listener = listener;
    }
    /**
     * 请求回调定义
     */
    public interface LoginResponseListener {
        void onResponseSucceed(RequestModel request, ResponseModel response, boolean fromCache);
        void onResponseFailed(RequestModel request, AccessResult error);
    }
}
