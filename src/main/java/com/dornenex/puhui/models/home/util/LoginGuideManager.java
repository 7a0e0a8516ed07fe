/*
 * Runs the login-and-guide request. requestLogin checks the input, builds and signs the request
 * and sends it through BaseApplication, and this object receives the network callbacks. A
 * successful reply stores the token, name, phone and order number, tells the GuideCallback which
 * page to show, and starts follow-up requests for share info, withdraw info and pay-password
 * status. Replies to ReqWithdrawApplayInfo are handled here too and store the card and
 * trade-password flags. One shared instance holds the context, callback and silent flag, so init
 * must run before requestLogin, and the callback should be set before a reply arrives.
 */
package com.dornenex.puhui.models.home.util;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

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
import com.solsato.BaseFramework.libraries.common.util.network.NetworkTypes;
import com.solsato.BaseFramework.libraries.database.DataSyncHandler;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.GladlyStuLoan;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.UserInfo;
import com.dornenex.puhui.bases.ui.dialog.DialogManager;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.bases.utils.Placeholder;
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.models.home.network.reqmodel.ReqLoginUserGuideModel;
import com.dornenex.puhui.models.home.network.resmodel.RespLoginUserGuideDataModel;
import com.dornenex.puhui.models.home.network.resmodel.RespLoginUserGuideModel;
import com.dornenex.puhui.models.makemoney.bankcard.PayPwdExistsManager;
import com.dornenex.puhui.models.makemoney.bankcard.ShareInfoRequester;
import com.dornenex.puhui.models.makemoney.bankcard.WithdrawRequester;
import com.dornenex.puhui.models.makemoney.network.reqmodel.ReqWithdrawApplayInfo;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespDataWithdrawApplayInfo;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespWithdrawApplayInfo;

public class LoginGuideManager implements RequestCallback, WithdrawRequester.WithdrawCallback {

    /**
     * Created lazily and shared by all callers; its fields carry state from requestLogin to the
     * reply handlers.
     */
    private static LoginGuideManager instance;
    private Context context;
    /**
     * When true, onPreExecute does not show the loading dialog.
     */
    private boolean silent;
    private DialogManager loadingDialog = new DialogManager();
    private GuideCallback callback;
    /**
     * Kept from requestLogin, together with realName, so the success handler can save both with
     * the new token.
     */
    private String userPhone;
    private String realName;

    private LoginGuideManager() {
    }

    public static LoginGuideManager getInstance() {
        if (instance == null) {
            instance = new LoginGuideManager();
        }
        return instance;
    }

    /**
     * Stores the context used for toasts, dialogs, resources and broadcasts, and registers this
     * object as the WithdrawRequester listener.
     */
    public void init(Context context) {
        this.context = context;
        WithdrawRequester.getInstance(context).setListener(this);
    }

    /**
     * 请求新的登录接口。
     *
     * @param realName           真实姓名
     * @param productNo          产品编号
     * @param applyMonthlyrepay  每月申请还款额
     * @param applyTerm          申请期限
     * @param applyAmt           申请金额
     * @param verificationcode   验证码
     * @param loginPhoneNumber   登录手机号
     */
    public void requestLogin(String realName, String productNo, String applyMonthlyrepay, String applyTerm, String applyAmt, String verificationcode, String loginPhoneNumber) {
        this.userPhone = loginPhoneNumber;
        this.realName = realName;

        // Every login shows the loading dialog, so a setSilent(true) made before this call has no
        // effect on it.
        setSilent(false);

        // The checks run in order and stop at the first failure with a toast, so no request is
        // sent for bad input. The verification code must be exactly six digits.
        if (!CommonUtils.isChineseName(realName)) {
            Toast.makeText(context, "请输入正确的姓名", Toast.LENGTH_LONG).show();
            return;
        }

        if (!CommonUtils.isPhoneNumber(loginPhoneNumber)) {
            Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_LONG).show();
            return;
        }

        if (!CommonUtils.isPostalCode(verificationcode)) {
            Toast.makeText(context, "请输入有效的验证码", Toast.LENGTH_LONG).show();
            return;
        }

        RequestOptions options = new RequestOptions();
        options.setMode(RequestOptions.MODE_LOCAL);
        options.setConf(CryptoConfig.create(0));
        options.setTimes(new int[]{-1, 8000});

        ReqLoginUserGuideModel requestModel = new ReqLoginUserGuideModel();
        requestModel.setSignType("md5");
        requestModel.setUserName(loginPhoneNumber);				//手机号
        requestModel.setRealName(realName);
        requestModel.setDeviceToken(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
        requestModel.setDeviceType("ANDROID");
        new Placeholder();
        requestModel.setMessageToken(JPushInterface.getRegistrationID(context));	//JPush注册ID
        requestModel.setProductNo(productNo);
        requestModel.setApplyMonthlyrepay(applyMonthlyrepay);
        requestModel.setApplyTerm(applyTerm);
        requestModel.setApplyAmt(applyAmt);
        requestModel.setAppId("888888");
        requestModel.setVerificationcode(verificationcode);     //验证码
        requestModel.setAppVersion(AppUtils.getAppVersion(context, "com.dornenex.puhui")[0]);
        requestModel.setDeviceSource("ANDROID");

        // The sign is computed from the fully filled model, so it comes after every other setter.
        // If signing throws, the request is still sent without a sign.
        String sing = "";
        try {
            sing = SignMd5Util.getSing(ReqLoginUserGuideModel.class, requestModel);
            requestModel.setSign(sing);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The URL joins the server base and the endpoint path from string resources, and the reply
        // is parsed as RespLoginUserGuideModel and delivered to the callbacks below.
        BaseApplication.sendRequest(LoginGuideManager.this, RequestCall.create(context.getString(R.string.Url_Server) + context.getString(R.string.Home_loginUserGuide), requestModel, options), ResultHolder.create(
                RespLoginUserGuideModel.class, null, null));
    }

    @Override
    public void onPreExecute(String flag, RequestModel requestModel) {
        if (!silent) {
            loadingDialog.showDialog(context, 0);
        }
    }

    @Override
    public void onResponseSucceed(RequestModel model, ResponseModel responseModel, boolean isFromCache) {
        // Replies are routed by request model type, so login and withdraw-info replies share this
        // one callback.
        if (model instanceof ReqLoginUserGuideModel) {
            RespLoginUserGuideModel response = (RespLoginUserGuideModel) responseModel;
            // Code "0000" means success; any other code shows the server message when it is not
            // empty.
            if ("0000".equals(response.getCode())) {
                RespLoginUserGuideDataModel data = response.getData();

                // These values are saved before any GuideCallback or follow-up request runs, so
                // both see the new token and order number.
                UserInfo userInfo = MainApplication.getUserInfo();
                userInfo.setToken(data.getToken());
                userInfo.setRealName(realName);
                userInfo.setUserName(userPhone);
                MainApplication.saveUserInfo(userInfo);
                GladlyStuLoan loan = MainApplication.getGladlyStuLoan();
                loan.setOrderNo(data.getOrderNo());

                MainApplication.saveGladlyStuLoan(loan);

                // operType picks the page: "Nothing" calls onNothing, "MyLoanRedirect" and
                // "MyLoanSign" both call onLoanPage, and "MyRepayRedirect" calls onRepayPage.
                // Other values and a null callback call nothing, and the follow-up requests below
                // still run.
                if ("Nothing".equals(data.getOperType()) && callback != null) {
                    callback.onNothing();
                }
                if ("MyLoanRedirect".equals(data.getOperType()) && callback != null) {
                    callback.onLoanPage();
                }
                if ("MyRepayRedirect".equals(data.getOperType()) && callback != null) {
                    callback.onRepayPage();
                }
                if ("MyLoanSign".equals(data.getOperType()) && callback != null) {
                    callback.onLoanPage();
                }

                // 登录获取最新token后，重新加载推广信息。
                ShareInfoRequester.getInstance(context).requestShareInfo();

                // 获取是否绑定银行卡，是否设置交易密码信息
                WithdrawRequester.getInstance(context).requestWithdrawInfo();
                // 获取支付密码是否存在
                if (TextUtils.isEmpty(MainApplication.getUserInfo().getIsSettingTradePwd())) {
                    PayPwdExistsManager.getInstance(context).checkPayPwdExists();
                }
            } else {
                String msg = response.getMsg();
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
        if (model instanceof ReqWithdrawApplayInfo) {
            RespWithdrawApplayInfo resp = (RespWithdrawApplayInfo) responseModel;
            if ("0000".equals(resp.getCode())) {
                RespDataWithdrawApplayInfo data = resp.getData();
                // 是否绑定结算卡  0 - 未绑定  1 - 已绑定
                String isBindCard = data.getIsBindCard();
                // 是否设置交易密码  0 - 未设置  1 - 已设置
                String isSetPayPwd = data.getIsSetPayPwd();

                UserInfo userInfo = MainApplication.getUserInfo();
                // Flags are only ever set to "true" here; a "0" leaves the stored value as it was.
                if ("1".equals(isBindCard)) {
                    // 存储已绑定银行卡状态
                    userInfo.setIsBindingBankCard("true");
                }
                if ("1".equals(isSetPayPwd)) {
                    // 存储已设置交易密码状态
                    userInfo.setIsSettingTradePwd("true");
                }
                MainApplication.saveUserInfo(userInfo);
                //更新赚钱页面数据
                Intent intent = new Intent("com.dornenex.puhui.makemoney.setup");
                // The broadcast is sent after the save, so the stored flags are already updated
                // when it goes out.
                context.sendBroadcast(intent);
            } else {
                MyToast.getInstance(context).show(resp.getMsg(), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onResponseFailed(RequestModel model, AccessResult accessResult) {
        if (model instanceof ReqLoginUserGuideModel) {
            // Only login failures are shown, with the content cast to String; failures of other
            // requests are ignored here.
            String msg = (String) accessResult.getContent();
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPostExecute(String flag, RequestModel requestModel, boolean fromDb, boolean isCancelled) {
        // The dialog is closed after the network reply, or when the network type is unknown. After a
        // reply from the local cache on a known network it is left open here.
        if ("unknown".equals(NetworkTypes.getNetworkType(context))) {
            loadingDialog.dismissDialog();
        } else if (!fromDb) {
            loadingDialog.dismissDialog();
        }
    }

    @Override
    public void onLocalModifyCacheSucceed(Class<? extends ResponseModel> modelClass, DataSyncHandler dataSyncHandler, DBAccessResult dbAccessResult) {
    }

    @Override
    public void onLocalModifyCacheFailed(Class<? extends ResponseModel> modelClass, DataSyncHandler dataSyncHandler, DBAccessResult dbAccessResult) {
    }

    /**
     * 登录页面结果回调接口
     */
    public interface GuideCallback {
        /**
         * 老用户无产品
         */
        void onNothing();

        /**
         * 老用户在贷
         */
        void onLoanPage();

        /**
         * 老用户贷后
         */
        void onRepayPage();
    }

    /**
     * 设置结果回调监听器。
     *
     * @param callback 用于封装结果
     */
    public void setCallback(GuideCallback callback) {
        // A null callback is allowed, because the success handler checks for it before each call.
        this.callback = callback;
    }

    /**
     * 设置静默登录。
     *
     * @param b 为true表示静默请求
     */
    public void setSilent(boolean b) {
        // Read by onPreExecute when a request starts; requestLogin always sets it back to false.
        silent = b;
    }
}
