/*
 * Dialog that collects a trade password in a GridPasswordView and hands the finished entry to a
 * listener set through setListener. It opens full screen with the soft keyboard shown, and offers
 * a close button and a forgot-password link that starts ForgetTradePwdAty on top without closing
 * the dialog.
 */
package com.dornenex.puhui.models.makemoney.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.jungly.gridpasswordview.GridPasswordView;
import com.dornenex.puhui.R;
import com.dornenex.puhui.models.more.ui.activity.ForgetTradePwdAty;

/**
 * 输入交易密码
 */
public class TradePwdDialog extends AlertDialog implements View.OnClickListener,GridPasswordView.OnPasswordChangedListener{

    private GridPasswordView pwdView;
    private Context context;

    private OnPwdInputListener listener;
    public TradePwdDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_trade_pwd_dialog);
        // After the window is sized to fill the screen, the focus flags are cleared because
        // AlertDialog can mark its window as not taking input-method focus, which would keep the
        // keyboard from opening for the grid.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //让对话框中的输入框可以弹出软键盘

        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // 设置软键盘的模式：SOFT_INPUT_STATE_VISIBLE  显示软键盘
        getWindow().setSoftInputMode( WindowManager.LayoutParams.
                SOFT_INPUT_STATE_VISIBLE);

        findViewById(R.id.rl_close).setOnClickListener(this);
        findViewById(R.id.txt_forget_pwd).setOnClickListener(this);

        pwdView = (GridPasswordView) findViewById(R.id.new_gpv_pwd);

        // This dialog gets both GridPasswordView callbacks; onTextChanged is left empty and only onInputFinish passes the
        // password on.
        pwdView.setOnPasswordChangedListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_close:
                this.dismiss();
                break;
            case R.id.txt_forget_pwd:
                // Uses the constructor's context with no new-task flag, so that context should be
                // an Activity; the dialog stays open behind the new screen.
                context.startActivity(new Intent(context, ForgetTradePwdAty.class));
                break;
        }
    }


    @Override
    public void onTextChanged(String psw) {

    }

    @Override
    public void onInputFinish(String psw) {

        // Without a listener the entered password goes nowhere and the dialog stays open; with
        // one, it is passed on before the dialog closes.
        if (listener != null) {
            listener.onPasswordEntered(psw);
            this.dismiss();
        }
    }

    public void setListener(OnPwdInputListener listener) {
        this.listener = listener;
    }

    public interface OnPwdInputListener {
        void onPasswordEntered(String password);


    }
}
