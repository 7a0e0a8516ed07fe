/*
 * Sends a bank-card binding code by SMS to the phone number passed in the intent, then submits the
 * code the user types together with the bank id. onCreate registers this activity with two
 * singletons, disables the resend button, starts a 60-second countdown and requests the first
 * code. CountdownHandler ticks once a second through delayed messages and turns the button back on
 * at zero. Replies to both requests are handled in onResponseSucceed, which tells them apart by
 * request class; a "1002" code broadcasts the exit-account intent before the message is shown.
 */
package com.dornenex.puhui.models.makemoney.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.UserInfo;
import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;
import com.dornenex.puhui.bases.ui.activity.BaseNetActivity;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.models.makemoney.bankcard.BindCardManager;
import com.dornenex.puhui.models.makemoney.bankcard.SmsCodeRequester;
import com.dornenex.puhui.models.makemoney.network.reqmodel.ReqBindCardcheckSms;
import com.dornenex.puhui.models.makemoney.network.reqmodel.ReqSmsCode;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespSendSmsCode;

import java.lang.ref.WeakReference;

// 绑定银行卡，获取验证码
public class BindCardSendSmsAty extends BaseNetActivity implements TextWatcher, View.OnClickListener, NewTitlebar.TitlebarListener, BindCardManager.BindResultListener, SmsCodeRequester.SmsCallback {

    private NewTitlebar titlebar;
    private CountdownHandler countdownHandler;
    /**
     * Seconds left before a resend is allowed. CountdownHandler decrements it and resets it to 60
     * at zero. Trace from 60: the button shows 60, 59, down to 1, one second each; on the next
     * tick the value is 0, so the resend text appears and the field goes back to 60.
     */
    private int countdownSeconds = 60;
    private String telNo;
    private String bankId;
    // 发送验证码提示
    @Bind(R.id.txt_prompt)
    TextView txtSendSmsPrompt;
    // 验证码
    @Bind(R.id.et_code)
    EditText etCode;
    // 发送验证码按钮
    @Bind(R.id.btn_send_sms)
    Button btnSendSms;
    // 提交按钮
    @Bind(R.id.btn_commit)
    Button btnCommit;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_card_send_sms_layout);
        ButterKnife.bind(this);

        titlebar = (NewTitlebar) findViewById(R.id.custom_ntbar);
        titlebar.setTitleText("填写验证码");
        titlebar.setNtBarListener(this);

        // getExtras() returns null when the intent has no extras, so this screen must be started
        // with both extras. The phone number is also formatted into the prompt text.
        telNo = getIntent().getExtras().getString("extra_telno");
        bankId = getIntent().getExtras().getString("extra_bankid");
        txtSendSmsPrompt.setText(String.format(getString(R.string.prompt_send_sms), telNo));

        countdownHandler = new CountdownHandler(this);
        // Both listeners are registered before requestSmsCode below, so the reply to the first
        // request has a receiver.
        BindCardManager.getInstance(this).setListener(this);
        SmsCodeRequester.getInstance(this).setListener(this);

        // The button starts disabled, showing the full count. The first message (sent with no
        // delay) begins the ticks.
        btnSendSms.setText(String.valueOf(countdownSeconds));
        btnSendSms.setBackgroundResource(R.drawable.btn_bg_gray);
        btnSendSms.setClickable(false);
        countdownHandler.sendEmptyMessage(0);

        SmsCodeRequester.getInstance(this).requestSmsCode(telNo, "BINDING_BANKCARD_CODE");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending tick so that no delayed message is left queued after the screen is
        // gone.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void leftMenu() {
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    @OnTextChanged(R.id.et_code)
    public void afterTextChanged(Editable s) {
        // Commit is clickable only while the box holds text. The six-digit check is done later, in
        // onClick.
        if (s.toString().length() == 0) {
            btnCommit.setBackgroundResource(R.drawable.btn_bg_gray);
            btnCommit.setClickable(false);
        } else {
            btnCommit.setBackgroundResource(R.drawable.btn_bg_orange);
            btnCommit.setClickable(true);
        }
    }

    @Override
    @OnClick({R.id.btn_commit, R.id.btn_send_sms})
    public void onClick(View v) {
        switch (v.getId()) {
            // This branch can only be reached after the handler has turned the button back on at
            // zero. By then countdownSeconds has been reset to 60, so these steps repeat the
            // start-up sequence in onCreate.
            case R.id.btn_send_sms:
                btnSendSms.setText(String.valueOf(countdownSeconds));
                btnSendSms.setBackgroundResource(R.drawable.btn_bg_gray);
                btnSendSms.setClickable(false);
                countdownHandler.sendEmptyMessage(0);

                SmsCodeRequester.getInstance(this).requestSmsCode(telNo, "BINDING_BANKCARD_CODE");
                break;
            case R.id.btn_commit:
                String code = etCode.getText().toString().trim();
                // The trimmed code must be exactly six characters. For example, "12345" shows a
                // toast and sends no request.
                if (code.length() != 6) {
                    MyToast.getInstance(this).show("请输入正确的验证码", Toast.LENGTH_LONG);
                    return;
                }
                // Uses the same type string as the send request, so the code is checked against
                // the purpose it was issued for.
                BindCardManager.getInstance(this).verifyBindSms(telNo, bankId, code, "BINDING_BANKCARD_CODE");
                break;
        }
    }

    @Override
    public void onResponseSucceed(RequestModel req, ResponseModel res, boolean isFromCache) {
        if (req instanceof ReqSmsCode) {
            RespSendSmsCode respSmsApply = (RespSendSmsCode) res;
            if ("0000".equals(respSmsApply.getCode())) {
                MyToast.getInstance(this).show("发送成功", Toast.LENGTH_SHORT);
            } else{
                if ("1002".equals(respSmsApply.getCode())) {
                    sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
                }
                MyToast.getInstance(this).show(respSmsApply.getMsg(), Toast.LENGTH_SHORT);
            }
        } else if (req instanceof ReqBindCardcheckSms) {
            BaseResponseModel resModel = (BaseResponseModel) res;
            if ("0000".equals(resModel.getCode())) {
                // After a successful check, the saved user info is marked as bound ("true") before
                // the screen navigates away.
                UserInfo info = MainApplication.getUserInfo();
                info.setIsBindingBankCard("true");
                MainApplication.saveUserInfo(info);
                MyToast.getInstance(this).show(resModel.getMsg(), Toast.LENGTH_LONG);

                // "normal" just closes the screen, and "withdraw" opens the withdraw screen first.
                // Any other value, or a missing one, leaves this screen open after the success
                // toast.
                String bindCardType = getIntent().getExtras().getString("bind_bank_card_type");
                if ("normal".equals(bindCardType)) {
                    this.finish();
                } else if ("withdraw".equals(bindCardType)) {
                    startActivity(new Intent(this, WithdrawMoneyAty.class));
                    this.finish();
                }
            } else{
                if ("1002".equals(resModel.getCode())) {
                    sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
                }
                MyToast.getInstance(this).show(resModel.getMsg(), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onResponseFailed(RequestModel req, AccessResult error) {
        // A failure whose content equals the Error_No_NetData string shows the no-network message.
        // Any other content is shown as text.
        if (getResources().getString(R.string.Error_No_NetData).equals(error.getContent())) {
            MyToast.getInstance(this).show(R.string.Error_No_Net, Toast.LENGTH_LONG);
        } else{
            MyToast.getInstance(this).show((String) error.getContent(), Toast.LENGTH_LONG);
        }
    }

    /**
     * Static, and it holds the activity only through a weak reference, so queued delayed messages
     * do not keep a finished activity alive.
     */
    private static class CountdownHandler extends Handler {
        
        private WeakReference<BindCardSendSmsAty> activityRef;

        public CountdownHandler(BindCardSendSmsAty activity){
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            BindCardSendSmsAty activity = activityRef.get();
            // Once the activity has been collected, the tick is dropped and no further message is
            // queued, which ends the countdown.
            if (activity == null) {
                return;
            }
            if (msg.what == 0) {
                if (activity.countdownSeconds == 0) {
                    activity.btnSendSms.setText("重发验证码");
                    activity.btnSendSms.setBackgroundResource(R.drawable.btn_bg_orange);
                    activity.btnSendSms.setClickable(true);
                    activity.countdownSeconds = 60;
                } else{
                    activity.btnSendSms.setText(String.valueOf(activity.countdownSeconds));
                    activity.countdownSeconds--;
                    // The next tick is queued one second later. This repeats until the count
                    // reaches zero.
                    sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    }

    @Override
    protected void finishNow() {
        this.finish();
    }
}
