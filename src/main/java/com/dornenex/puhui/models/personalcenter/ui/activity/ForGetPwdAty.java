/*
 * Runs the first step of password recovery: the user enters a phone number, asks for a
 * verification code, and moves on with both values to ForGetPwdTwoAty. requestVerifyCode checks
 * the number with Validator, sends the signed request and starts a Timer. Each one-second tick of
 * the Timer decrements countdown and posts a message to handler, which updates txtGetVerify's
 * label and resets everything when countdown reaches 0. countdown is shared by the two, and a
 * request is sent only while it equals 60, which blocks repeat requests during the countdown.
 * onDestroy cancels the Timer.
 */
package com.dornenex.puhui.models.personalcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solsato.BaseFramework.controllers.CachedNetService.RequestCall;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestOptions;
import com.solsato.BaseFramework.controllers.CachedNetService.ResultHolder;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.common.util.app.AppUtils;
import com.solsato.BaseFramework.libraries.common.util.crypto.CryptoConfig;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.ui.activity.BaseNetActivity;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.models.personalcenter.network.reqmodel.ReqVerifyCodeModel;
import com.dornenex.puhui.models.personalcenter.network.resmodel.RespResetPwdCodeModel;
import com.dornenex.puhui.models.personalcenter.validation.Validator;

import java.util.Timer;
import java.util.TimerTask;

public class ForGetPwdAty extends BaseNetActivity implements View.OnClickListener, NewTitlebar.TitlebarListener {

    @Bind(R.id.custom_forget_ntbar)
    NewTitlebar newTitlebar;
    @Bind(R.id.etTel)
    EditText edTel;
    @Bind(R.id.etVerify)
    EditText etVerify;
    @Bind(R.id.txtGetVerify)
    TextView txtGetVerify;
    @Bind(R.id.nextBtn)
    Button nextBtn;

    private Timer timer;
    /**
     * The value 60 means idle; any lower value means a countdown is running.
     */
    private int countdown = 60;
    /**
     * Built on the thread that creates the activity, so handleMessage runs there. The TimerTask's
     * background thread reaches txtGetVerify only through these messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // At 0 the state returns to idle: countdown goes back to 60, the Timer is
                    // cancelled, and the label and background are restored. For example, the first
                    // tick at 0 ms leaves 59 and shows "(59)秒", and the sixtieth tick, about 59 s
                    // later, leaves 0 and resets.
                    if (countdown == 0) {
                        countdown = 60;
                        timer.cancel();
                        txtGetVerify.setText("获取验证码");
                        txtGetVerify.setBackgroundResource(R.drawable.get_verify_bg);
                    } else {
                        txtGetVerify.setText("(" + countdown + ")秒");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgetaty_layout);
        ButterKnife.bind(this);
        newTitlebar.setNtBarListener(this);
        txtGetVerify.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        newTitlebar.setTitleText("忘记密码");
    }

    private void requestVerifyCode() {
        // An invalid number only shows a toast. No request is sent and no countdown starts.
        if (!Validator.isValidPhone(String.valueOf(edTel.getText()))) {
            Toast.makeText(ForGetPwdAty.this, "请输入有效手机号", Toast.LENGTH_LONG).show();
        } else {//手机号输入正确时
            // Taps while a countdown runs do nothing, because countdown is below 60.
            if (countdown == 60) {
                // Grey until the handler restores get_verify_bg at the end of the countdown.
                txtGetVerify.setBackgroundResource(R.drawable.get_verify_grey_bg);
                setHideRequestDialog(true);
                RequestOptions options = new RequestOptions();
                options.setMode(RequestOptions.MODE_LOCAL);
                options.setConf(CryptoConfig.create(0));
                options.setTimes(new int[]{-1, 8000});

                ReqVerifyCodeModel repquestModel = new ReqVerifyCodeModel();
                repquestModel.setSignType("md5");
                repquestModel.setUserName(String.valueOf(edTel.getText()));
                repquestModel.setAppVersion(AppUtils.getAppVersion(ForGetPwdAty.this, "com.dornenex.puhui")[0]);
                repquestModel.setDeviceSource("ANDROID");

                try {
                    // Set last, since getSing receives the filled model. A signing exception is
                    // printed and the request goes out anyway.
                    repquestModel.setSign(SignMd5Util.getSing(ReqVerifyCodeModel.class, repquestModel));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The endpoint is the Url_Server string followed by the PersonCenter_ForGetPwdCode
                // string, and the reply is parsed as RespResetPwdCodeModel.
                RequestCall call = RequestCall.create(getString(R.string.Url_Server) + getString(
                        R.string.PersonCenter_ForGetPwdCode), repquestModel,
                        options);
                ResultHolder result = ResultHolder.create(RespResetPwdCodeModel.class, null, null);
                sendRequest(call, result);

                // The countdown starts right after sending, without waiting for a reply, so it
                // runs whether the request succeeds or fails.
                timer = new Timer();
                // First run without delay, then one run every 1000 ms on the Timer's own thread.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        countdown--;
                        if (countdown == 0) {
                            // The task cancels itself at 0, and the handler's reset also cancels
                            // the whole Timer.
                            cancel();
                        }
                        Message msg = handler.obtainMessage();
                        Bundle b = new Bundle();
                        b.putInt("mTimeCount", countdown);
                        msg.setData(b);
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                }, 0, 1000);
            }
        }
    }

    @Override
    public void onResponseSucceed(RequestModel request, ResponseModel response, boolean isFromCache) {
        super.onResponseSucceed(request, response, isFromCache);
        if (request instanceof ReqVerifyCodeModel) {
            RespResetPwdCodeModel respCodeModel = ((RespResetPwdCodeModel) response);
            // On "0000" the server's message is shown as a short toast.
            if ("0000".equals(respCodeModel.getCode())) {
                Toast.makeText(ForGetPwdAty.this, respCodeModel.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                // "1002" also sends the exit-account broadcast. After that, the message is shown
                // as for any other code, but only when it is non-empty.
                if ("1002".equals(respCodeModel.getCode())) {
                    sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
                }
                if (!TextUtils.isEmpty(respCodeModel.getMsg()))
                    MyToast.getInstance(ForGetPwdAty.this).show(respCodeModel.getMsg(), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onResponseFailed(RequestModel request, AccessResult reason) {
        super.onResponseFailed(request, reason);
        // No request-type check here, so every failed request shows a toast.
        if (getResources().getString(R.string.Error_No_NetData).equals(reason.getContent())) {
            Toast.makeText(ForGetPwdAty.this, getResources().getString(R.string.Error_No_Net), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(ForGetPwdAty.this, (String) reason.getContent(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        // timer stays null if no code was ever requested. Cancelling it stops further ticks from
        // reaching views after destruction.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtGetVerify:
                requestVerifyCode();
                break;
            case R.id.nextBtn:
                // The phone number and code are checked only for format here. Both are passed as
                // the extras "userName" and "verificationcode", and finish() removes this screen
                // from the back stack.
                if (!Validator.isValidPhone(String.valueOf(edTel.getText()))) {
                    Toast.makeText(ForGetPwdAty.this, "请输入有效手机号", Toast.LENGTH_LONG).show();
                } else if (!Validator.isValidCode(String.valueOf(etVerify.getText()))) {
                    Toast.makeText(ForGetPwdAty.this, "请输入正确的验证码", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(this, ForGetPwdTwoAty.class);
                    intent.putExtra("userName", String.valueOf(edTel.getText()));
                    intent.putExtra("verificationcode", String.valueOf(etVerify.getText()));
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }
}
