/*
 * Verifies the user's current payment password before letting them change it. The grid input's
 * listener keeps pwdFilled in step with whether entry is complete and colours the next button. A
 * click with a complete entry hashes it with SHA-512 and passes the digest to PayPwdManager's
 * shared instance, which this activity also registers itself with as result listener. When a
 * ReqCheckPayPwd response arrives, code "0000" opens RememberUpdateTradePwdAty and closes this
 * screen, "1002" broadcasts the exit-account action, and other codes just show the server message.
 */
package com.dornenex.puhui.models.more.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.common.util.app.AppUtils;
import com.jungly.gridpasswordview.GridPasswordView;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;
import com.dornenex.puhui.bases.ui.activity.BaseNetActivity;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;
import com.dornenex.puhui.bases.utils.CiphersUtil;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.models.makemoney.bankcard.PayPwdManager;
import com.dornenex.puhui.models.makemoney.network.reqmodel.ReqCheckPayPwd;

import java.security.NoSuchAlgorithmException;

public class RememberTradeAuthenticationPwdAty extends BaseNetActivity implements View.OnClickListener, NewTitlebar.TitlebarListener, PayPwdManager.PayPwdResultListener {
    private NewTitlebar titleBar;
    GridPasswordView pwdInput;

    private Button nextButton;

    /**
     * True only after the grid reports a finished entry; every text change clears it, so onClick
     * accepts the password only while the grid is complete.
     */
    private boolean pwdFilled;// 是否已输入完整密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remebertradepwdaty_layout);

        titleBar = (NewTitlebar) findViewById(R.id.custom_updatetradepwd_ntbar);
        titleBar.setTitleText("身份验证");
        titleBar.setNtBarListener(this);

        this.pwdInput = (GridPasswordView) findViewById(R.id.gpv_tradecustomUi);
        pwdInput.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

            @Override
            public void onInputFinish(String s) {
                pwdFilled = true;
            }

            @Override
            public void onTextChanged(String s) {
                // Cleared before the colour update, so deleting a digit after a finished entry
                // blocks submission until the grid reports completion again; the orange background
                // only means the grid is not empty.
                pwdFilled = false;
                if (TextUtils.isEmpty(s)) {
                    nextButton.setBackgroundResource(R.drawable.btn_bg_gray);
                } else {
                    nextButton.setBackgroundResource(R.drawable.btn_bg_orange);
                }
            }
        });


        nextButton = (Button) findViewById(R.id.nextBtn);
        nextButton.setOnClickListener(this);


        // 设置回调
        PayPwdManager.getInstance(this).setListener(this);

    }

    @Override
    public void onResponseSucceed(RequestModel reqModel, ResponseModel respModel, boolean isJson) {
        super.onResponseSucceed(reqModel, respModel, isJson);

        if (reqModel instanceof ReqCheckPayPwd) {
            BaseResponseModel model = (BaseResponseModel) respModel;
            // Only "0000" moves on; finishing right after startActivity removes this check from
            // the back stack.
            if ("0000".equals(model.getCode())) {
                startActivity(new Intent(this, RememberUpdateTradePwdAty.class));
                finish();
            } else if ("1002".equals(model.getCode())) {
                // For "1002" an implicit broadcast with this action is sent and the screen stays
                // open showing the server message.
                Intent intent = new Intent("com.dornenex.puhui.exitaccountreceiver");
                sendBroadcast(intent);
                MyToast.getInstance(this).show(model.getMsg(), Toast.LENGTH_LONG);
            } else {
                MyToast.getInstance(this).show(model.getMsg(), Toast.LENGTH_LONG);
            }
        }

    }

    @Override
    public void onResponseFailed(RequestModel reqModel, AccessResult result) {
        super.onResponseFailed(reqModel, result);
        // When the failure content equals the Error_No_NetData string, the Error_No_Net text is
        // shown instead; otherwise the content is cast to String and shown as is.
        if (getResources().getString(R.string.Error_No_NetData).equals(result.getContent())) {
            MyToast.getInstance(this).show(getResources().getString(R.string.Error_No_Net), Toast.LENGTH_SHORT);
        } else {
            MyToast.getInstance(this).show((String) result.getContent(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void leftMenu() {
        AppUtils.hideKeyboard(this);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextBtn:
                // Both the flag and the current text are checked, so a grid that was finished and
                // then edited is rejected here.
                if (!pwdFilled || TextUtils.isEmpty(pwdInput.getPassWord())) {// 密码验证
                    MyToast.getInstance(this).show("您输入有效的支付密码", Toast.LENGTH_LONG);
                } else {
                    try {
                        // Only the SHA-512 digest leaves this screen; if the algorithm is
                        // unavailable the stack trace is printed and no check is sent.
                        PayPwdManager.getInstance(this).checkPayPassword(CiphersUtil.digestString(pwdInput.getPassWord(), "SHA-512"));
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }


    @Override
    protected void finishNow() {
        finish();
    }

}
