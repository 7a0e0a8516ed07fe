/*
 * Full-screen dialog that shows a withdrawal amount and collects a password in a GridPasswordView,
 * reporting both the finished password and forgot-password taps to a WithdrawPwdListener. Unlike
 * the trade password dialog it does not close itself after input, so the listener decides when to
 * dismiss it; the close button is the only control here that dismisses it.
 */
package com.dornenex.puhui.models.makemoney.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.dornenex.puhui.R;

public class WithdrawPwdDialog extends AlertDialog implements View.OnClickListener,GridPasswordView.OnPasswordChangedListener{
    private GridPasswordView pwdView;
    private Context context;

    private WithdrawPwdListener listener;
    private String amount;//提现金额
    private String note;

    public WithdrawPwdDialog(Context context,String amount,String note) {
        this(context);
        this.context = context;
        this.amount = amount;
        this.note = note;
    }

    /**
     * Leaves amount and note null, so the amount text view is shown empty.
     */
    public WithdrawPwdDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraw_input_pwd_dialog);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //让对话框中的输入框可以弹出软键盘

        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // 设置软键盘的模式：SOFT_INPUT_STATE_VISIBLE  显示软键盘
        getWindow().setSoftInputMode( WindowManager.LayoutParams.
                SOFT_INPUT_STATE_VISIBLE);
        findViewById(R.id.rl_close).setOnClickListener(this);

        ((TextView)findViewById(R.id.txt_amount)).setText(this.amount);

        findViewById(R.id.txt_forget_pwd).setOnClickListener(this);

        pwdView = (GridPasswordView) findViewById(R.id.new_gpv_pwd);
        pwdView.setOnPasswordChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_close:
                this.dismiss();
                break;
            case R.id.txt_forget_pwd:
                // The listener is called with no null check here, so setListener must run before
                // the forgot-password link can be tapped.
                listener.onForgetPwd();
                break;
        }
    }

    @Override
    public void onTextChanged(String psw) {

    }

    @Override
    public void onInputFinish(String psw) {
        // The dialog stays open after passing the password on; closing it is left to the listener
        // or the close button.
        if (listener != null) {
            listener.onPasswordEntered(psw);
        }
    }

    public void setListener(WithdrawPwdListener listener) {
        this.listener = listener;
    }

    public interface WithdrawPwdListener{
        void onForgetPwd();
        void onPasswordEntered(String password);
    }
}
