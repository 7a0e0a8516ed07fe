/*
 * Runs the registration screen: the user enters a phone number, requests a verification code, sets
 * a password twice and accepts the platform agreement before submitting. A Timer and a main-thread
 * Handler drive a 60-second countdown on the get-code label, and countdownSeconds also serves as
 * the flag that blocks another code request while the countdown runs. Network calls go out through
 * sendRequest and come back to onResponseSucceed or onResponseFailed, which tell the three
 * requests apart by their model class. A successful registration leads straight into a login with
 * the same phone and password, and a successful login saves the user's details, broadcasts a
 * module change and closes the screen.
 */
package com.dornenex.puhui.models.personalcenter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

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
import com.dornenex.puhui.bases.ui.activity.BaseNetActivity;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;
import com.dornenex.puhui.bases.utils.PushUtil;
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.models.main.ui.activity.CommonWebViewAty;
import com.dornenex.puhui.models.makemoney.bankcard.ShareInfoRequester;
import com.dornenex.puhui.models.personalcenter.network.reqmodel.ReqLoginModel;
import com.dornenex.puhui.models.personalcenter.network.reqmodel.ReqRegisterModel;
import com.dornenex.puhui.models.personalcenter.network.reqmodel.ReqVerifyCodeModel;
import com.dornenex.puhui.models.personalcenter.network.resmodel.RespLoginModel;
import com.dornenex.puhui.models.personalcenter.network.resmodel.RespRegisterModel;
import com.dornenex.puhui.models.personalcenter.network.resmodel.RespVerifyCodeModel;
import com.dornenex.puhui.models.personalcenter.validation.DeviceTokenSender;
import com.dornenex.puhui.models.personalcenter.validation.Validator;
import com.pay.common.util.DigestUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * description:    注册
 */
public class RegsiterAty extends BaseNetActivity implements View.OnClickListener, NewTitlebar.TitlebarListener {
    //标题
    @Bind(R.id.custom_register_ntbar)
    NewTitlebar newTitlebar;
    //手机号
    @Bind(R.id.register_etTel)
    EditText etTel;
    //获取验证码
    @Bind(R.id.register_txtGetVerify)
    TextView txtVerify;
    //验证码
    @Bind(R.id.register_etVerify)
    EditText etVerify;
    //设置密码
    @Bind(R.id.etSettingPwd)
    EditText etSettingPwd;
    //重复密码
    @Bind(R.id.etResetPwd)
    EditText etResetPwd;
    //协议是否同意查看
    @Bind(R.id.cb_agrement)
    CheckBox cbAgrement;
    //同意协议
    @Bind(R.id.agreeInfoTxt)
    TextView txtAgrement;
    //注册按钮
    @Bind(R.id.register_success_Btn)
    Button registerSuccessBtn;
    //协议勾选区域
    @Bind(R.id.cb_llyt)
    LinearLayout cbLlyt;

    /**
     * Seconds left in the code countdown. The value 60 means no countdown is running, and only the
     * Handler sets it back to 60 once it reaches 0.
     */
    private int countdownSeconds = 60;
    /**
     * The no-argument constructor runs while the activity is constructed on the main thread, so
     * messages are handled there and may touch views. The timer thread only posts what-1 messages
     * to it.
     */
    private Handler countdownHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // At 0 the countdown ends: the counter goes back to 60 so requestVerifyCode
                    // accepts a new request, the timer is cancelled, and the label and background
                    // return to the ready state.
                    if (countdownSeconds == 0) {
                        countdownSeconds = 60;
                        countdownTimer.cancel();
                        txtVerify.setText("获取验证码");
                        txtVerify.setBackgroundResource(R.drawable.get_verify_bg);
                    }else {
                        // Example: after the third tick countdownSeconds is 57 and the label reads
                        // "(57)秒".
                        txtVerify.setText("(" + countdownSeconds + ")秒");
                    }
                    break;
            }
        }
    };
    /**
     * A new Timer is created for each countdown in requestVerifyCode. It stays null until the
     * first code request, which is why onDestroy checks it.
     */
    private Timer countdownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registeraty_layout);
        // Binding must come before the listener calls below, because every @Bind field is null
        // until then.
        ButterKnife.bind(this);
        newTitlebar.setNtBarListener(this);
        txtVerify.setOnClickListener(this);
        cbAgrement.setOnClickListener(this);
        txtAgrement.setOnClickListener(this);
        registerSuccessBtn.setOnClickListener(this);
        cbLlyt.setOnClickListener(this);
        newTitlebar.setTitleText("注册");
        txtAgrement.setText("我已阅读并同意  <<乐富平台协议>>");
    }

    // 请求登陆接口
    private void requestLogin() {
        // Called only after registration succeeds. It logs in with the phone number and the
        // password from etResetPwd, which register already checked equals etSettingPwd, and it
        // sends that password's MD5 digest rather than the text.
        setHideRequestDialog(false);
        RequestOptions options = new RequestOptions();
        options.setMode(RequestOptions.MODE_LOCAL);
        options.setConf(CryptoConfig.create(0));
        options.setTimes(new int[]{-1, 8000});
        ReqLoginModel model = new ReqLoginModel();
        model.setSignType("md5");
        model.setUserName(String.valueOf(etTel.getText()));
        model.setPassword(DigestUtil.md5(String.valueOf(etResetPwd.getText())));
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        model.setDeviceToken(JPushInterface.getRegistrationID(this));
        model.setDeviceType("ANDROID");
        //版本号
        model.setAppVersion(AppUtils.getAppVersion(this, "com.dornenex.puhui")[0]);
        model.setDeviceSource("ANDROID");
        // The sign is computed from the filled model, so it must come after every other field is
        // set. If it throws, the exception is dropped and the request still goes out without the
        // sign setter having run.
        try {
            String sing = SignMd5Util.getSing(ReqLoginModel.class, model);
            model.setSign(sing);
        } catch (Exception e) {
        }
        // The reply arrives in onResponseSucceed as a RespLoginModel and is matched there by its
        // ReqLoginModel request.
        sendRequest(RequestCall.create(getString(R.string.Url_Server)
                        + getString(R.string.PersonCenter_Login),
                model, options), ResultHolder.create(RespLoginModel.class, null, null));
    }


    private void register() {
        // Checks run in order and stop at the first failure, each showing one toast: phone, code,
        // password length 6 to 24, repeat password in range and equal to the first, then the
        // agreement box. The request is sent only when all of them pass.
        if (!Validator.isValidPhone(String.valueOf(etTel.getText()))) {
            Toast.makeText(this, "请输入有效的手机号", Toast.LENGTH_LONG).show();
        } else if (!Validator.isValidCode(String.valueOf(etVerify.getText()))) {
            Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_LONG).show();
        } else if (!Validator.isLengthInRange(String.valueOf(etSettingPwd.getText()), 6, 24)) {
            Toast.makeText(this, "请设置正确的密码", Toast.LENGTH_LONG).show();
        } else if (!(Validator.isLengthInRange(String.valueOf(etResetPwd.getText()), 6, 24)
                && String.valueOf(etResetPwd.getText()).equals(String.valueOf(etSettingPwd.getText())))) {
            Toast.makeText(this, "请输入正确的重复密码", Toast.LENGTH_LONG).show();
        } else if (!cbAgrement.isChecked()) {
            Toast.makeText(this, "请勾选用户协议", Toast.LENGTH_LONG).show();
        } else {
            setHideRequestDialog(true);
            RequestOptions options = new RequestOptions();
            options.setMode(RequestOptions.MODE_LOCAL);
            options.setConf(CryptoConfig.create(0));
            options.setTimes(new int[]{-1, 8000});
            ReqRegisterModel model = new ReqRegisterModel();
            model.setSignType("md5");
            model.setUserName(String.valueOf(etTel.getText()));
            // The server receives the MD5 digest of the password, not the text itself.
            model.setPassword(DigestUtil.md5(String.valueOf(etSettingPwd.getText())));
            model.setVerificationcode(String.valueOf(etVerify.getText()));
            //极光推送
            new PushUtil();
            // The JPush registration ID is sent as the message token.
            model.setMessageToken(JPushInterface.getRegistrationID(this));
            model.setDeviceType("ANDROID");
            try {
                String sing = SignMd5Util.getSing(ReqRegisterModel.class, model);
                model.setSign(sing);
            } catch (Exception e) {
                e.printStackTrace();
            }
            sendRequest(RequestCall.create(getString(R.string.Url_Server)
                            + getString(R.string.PersonCenter_UserRegister),
                    model, options), ResultHolder.create(RespRegisterModel.class, null, null));
        }
    }

    private void requestVerifyCode() {
        // A code is requested only for a valid phone and only while countdownSeconds is 60, that
        // is, while no countdown is running. Taps during a countdown do nothing.
        if (!Validator.isValidPhone(String.valueOf(etTel.getText()))) {
            Toast.makeText(this, "请输入有效的手机号", Toast.LENGTH_LONG).show();
        } else if (countdownSeconds == 60) {
            // The grey background marks the label as unavailable until the Handler restores it
            // when the count reaches 0.
            txtVerify.setBackgroundResource(R.drawable.get_verify_grey_bg);
            setHideRequestDialog(true);
            RequestOptions options = new RequestOptions();
            options.setMode(RequestOptions.MODE_LOCAL);
            options.setConf(CryptoConfig.create(0));
            options.setTimes(new int[]{-1, 8000});
            ReqVerifyCodeModel model = new ReqVerifyCodeModel();
            model.setSignType("md5");
            model.setUserName(String.valueOf(etTel.getText()));
            try {
                String sing = SignMd5Util.getSing(ReqVerifyCodeModel.class, model);
                model.setSign(sing);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            sendRequest(RequestCall.create(getString(R.string.Url_Server)
                            + getString(R.string.PersonCenter_GetVerifyCode),
                    model, options), ResultHolder.create(RespVerifyCodeModel.class, null, null));
            // The countdown starts as soon as the request is sent, without waiting for the reply,
            // so it runs even if the request later fails.
            countdownTimer = new Timer();
            countdownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's thread every 1000 ms, with the first run at once. Sixty
                    // ticks take the count from 59 down to 0, and at 0 the task cancels itself
                    // after queuing the last message.
                    countdownSeconds--;
                    if (countdownSeconds == 0) {
                        cancel();
                    }
                    android.os.Message message = countdownHandler.obtainMessage();
                    Bundle bundle = new Bundle();
                    bundle.putInt("mTimeCount", countdownSeconds);
                    message.setData(bundle);
                    message.what = 1;
                    countdownHandler.sendMessage(message);
                }
            }, 0, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks on cbAgrement itself match no case, so the checkbox keeps its own toggle. The
        // surrounding cb_llyt row flips the same box, which makes the whole row tappable.
        switch (v.getId()) {
            case R.id.register_txtGetVerify:
                requestVerifyCode();
                break;
            case R.id.register_success_Btn:
                register();
                break;
            case R.id.cb_llyt:
                if (cbAgrement.isChecked()) {
                    cbAgrement.setChecked(false);
                } else {
                    cbAgrement.setChecked(true);
                }
                break;
            case R.id.agreeInfoTxt:
                Intent agreeIntent = new Intent(this, CommonWebViewAty.class);
                // The agreement page opens in CommonWebViewAty, with the H5 server address and the
                // agreement path joined into the web_url extra.
                agreeIntent.putExtra("web_url", getString(R.string.H5_UrlServer) + getString(R.string.agreementUrl));
                startActivity(agreeIntent);
                break;
        }
    }


    @Override
    public void onResponseSucceed(RequestModel request, ResponseModel response, boolean isCache) {
        // Each reply is routed by the type of its request model. The three checks are separate
        // ifs, but a request has only one type, so only one branch runs.
        super.onResponseSucceed(request, response, isCache);
        //验证码
        if (request instanceof ReqVerifyCodeModel) {
            RespVerifyCodeModel respModel = (RespVerifyCodeModel) response;
            if ("0000".equals(respModel.getCode())) {
            }
            // The server's message is shown for every verification-code reply, whatever its code.
            Toast.makeText(RegsiterAty.this, respModel.getMsg(), Toast.LENGTH_SHORT).show();
        }
        //注册
        if (request instanceof ReqRegisterModel) {
            RespRegisterModel respModel = (RespRegisterModel) response;
            // On code 0000, login starts at once with the same credentials, the phone number is
            // saved as the user name, and the device token is sent. Code 1000 opens LoginAty
            // instead. The server message is shown in every case.
            if ("0000".equals(respModel.getCode())) {
                requestLogin();
                UserInfo userInfo = MainApplication.getUserInfo();
                userInfo.setUserName(String.valueOf(etTel.getText()));
                MainApplication.saveUserInfo(userInfo);
                //注册成功关联消息推送设备号
                new DeviceTokenSender(this).sendDeviceToken(JPushInterface.getRegistrationID(this));
            } else if ("1000".equals(respModel.getCode())) {
                startActivity(new Intent(this, LoginAty.class));
            }
            Toast.makeText(this, respModel.getMsg(), Toast.LENGTH_SHORT).show();
        }
        //登陆
        if (request instanceof ReqLoginModel) {
            RespLoginModel respModel = (RespLoginModel) response;
            if ("0000".equals(respModel.getCode())) {
                UserInfo info = MainApplication.getUserInfo();
                // Name, real name, head image and token are taken from the login reply's data and
                // saved through MainApplication before the broadcast goes out.
                info.setUserName(respModel.getData().getUserName());
                info.setRealName(respModel.getData().getRealName());
                info.setHeadImg(respModel.getData().getHeadImg());
                info.setToken(respModel.getData().getToken());
                MainApplication.saveUserInfo(info);
                // 登录成功后请求一次分享的内容
                ShareInfoRequester.getInstance(this).requestShareInfo();
                //发送广播
                Intent intentBroad = new Intent("com.dornenex.puhui.ACTION_CHANGE_MODULE");
                // The extra under the R.string.data key is 0, and finish closes registration after
                // the broadcast is sent.
                intentBroad.putExtra(getString(R.string.data), 0);
                sendBroadcast(intentBroad);
                finish();
            }
        }
    }

    @Override
    public void onResponseFailed(RequestModel request, AccessResult result) {
        super.onResponseFailed(request, result);
        // Reply content equal to the Error_No_NetData text is shown as the Error_No_Net message.
        // Any other content is cast to String and shown as it is.
        if (getResources().getString(R.string.Error_No_NetData).equals(result.getContent())) {
            Toast.makeText(RegsiterAty.this, getResources().getString(R.string.Error_No_Net), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(RegsiterAty.this, (String) result.getContent(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void leftMenu() {
        finish();
    }

    @Override
    protected void finishNow() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The timer is null if no code was ever requested. Cancelling it and clearing the
        // Handler's queue stops ticks and queued messages from touching views after the activity
        // is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
