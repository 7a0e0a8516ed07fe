/*
 * Changes the login password. The user enters the old password and the new one twice, and the
 * screen validates them locally before posting a signed request with both passwords MD5-hashed.
 * Views come from the ButterKnife binder, so they can be used only after ButterKnife.bind in
 * onCreate. A 0000 reply shows the server message and closes the screen; any other reply only
 * shows the message.
 */
package com.dornenex.puhui.models.more.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.ui.activity.BaseNetActivity;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.models.more.network.reqmodel.ReqModifyPwdModel;
import com.dornenex.puhui.models.more.network.resmodel.RespModifyPwdModel;
import com.dornenex.puhui.models.personalcenter.validation.Validator;
import com.pay.common.util.DigestUtil;

/**
 * Description .修改密码aty
 *
 */

public class ModifyPwdAty extends BaseNetActivity implements View.OnClickListener, NewTitlebar.TitlebarListener {
    /**
     * Filled by ButterKnife.bind; the fields are package-private so the binder can assign them
     * directly.
     */
    @Bind(R.id.custom_forgettow_ntbar)
    NewTitlebar newTitlebar;
    @Bind(R.id.etloginPwd)
    EditText oldPwd;
    @Bind(R.id.etResetPwd)
    EditText newPwd;
    @Bind(R.id.finalPwd)
    EditText confirmPwd;
    @Bind(R.id.completeBtn)
    Button completeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modifypwdaty_layout);
        // Must run after setContentView, because the binder looks the views up in the inflated
        // layout, and before any bound field is used.
        ButterKnife.bind(this);
        newTitlebar.setTitleText("修改密码");
        newTitlebar.setNtBarListener(this);
        completeBtn.setOnClickListener(this);
    }

    private void submitNewPwd() {
        // Checks run in order and stop at the first failure: any empty field, then each length
        // against 6 to 24 as Validator judges it, then whether the two new entries match.
        if (TextUtils.isEmpty(String.valueOf(oldPwd.getText()))
                || TextUtils.isEmpty(String.valueOf(newPwd.getText()))
                || TextUtils.isEmpty(String.valueOf(confirmPwd.getText()))) {
            Toast.makeText(ModifyPwdAty.this, "密码不能为空", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (!Validator.isLengthInRange(
                String.valueOf(oldPwd.getText()), 6, 24)) {
            Toast.makeText(ModifyPwdAty.this, "密码无效", Toast.LENGTH_LONG).show();
            return;
        }
        if (!Validator.isLengthInRange(
                String.valueOf(newPwd.getText()), 6, 24)) {
            Toast.makeText(ModifyPwdAty.this, "密码无效", Toast.LENGTH_LONG).show();
            return;
        }
        if (!Validator.isLengthInRange(
                String.valueOf(confirmPwd.getText()), 6, 24)) {
            Toast.makeText(ModifyPwdAty.this, "密码无效", Toast.LENGTH_LONG).show();
            return;
        }
        // Compared as plain text before hashing, so even a trailing space counts as a mismatch.
        if (!String.valueOf(newPwd.getText()).equals(
                String.valueOf(confirmPwd.getText()))) {
            Toast.makeText(ModifyPwdAty.this, "二次输入的密码不一致,请重新输入",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        setHideRequestDialog(false);
        RequestOptions options = new RequestOptions();
        options.setMode(RequestOptions.MODE_LOCAL);
        options.setConf(CryptoConfig.create(0));
        options.setTimes(new int[]{-1, 8000});

        ReqModifyPwdModel body = new ReqModifyPwdModel();
        body.setSignType("md5");
        body.setUserName(MainApplication.getUserInfo().getUserName());
        // The confirm field is hashed as the new password; it equals newPwd once the match check
        // has passed. Only MD5 digests of the two passwords are sent.
        body.setNewPassword(DigestUtil.md5(String.valueOf(confirmPwd.getText())));
        body.setOldPassword(DigestUtil.md5(String.valueOf(oldPwd.getText())));
        body.setToken(MainApplication.getUserInfo().getToken());
        body.setAppVersion(AppUtils.getAppVersion(this, "com.dornenex.puhui")[0]);
        body.setDeviceSource("ANDROID");
        try {
            // Signing comes last so it covers every field set above; if it throws, the body is
            // sent without a sign.
            body.setSign(SignMd5Util.getSing(ReqModifyPwdModel.class, body));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The reply is parsed into RespModifyPwdModel and handled in onResponseSucceed.
        sendRequest(RequestCall.create(getString(R.string.Url_Server)
                        + getString(R.string.More_ModifyPwd), body, options),
                ResultHolder.create(RespModifyPwdModel.class, null, null));
    }

    @Override
    public void onResponseSucceed(RequestModel req, ResponseModel res, boolean backJson) {
        super.onResponseSucceed(req, res, backJson);
        if (req instanceof ReqModifyPwdModel) {
            RespModifyPwdModel respModifyPwdModel = (RespModifyPwdModel) res;
            if ("0000".equals(respModifyPwdModel.getCode())) {
                Toast.makeText(ModifyPwdAty.this, respModifyPwdModel.getMsg(),
                        Toast.LENGTH_SHORT).show();
                // leftMenu only finishes the activity, so success closes the screen after the
                // toast.
                ModifyPwdAty.this.leftMenu();

            } else {
                Toast.makeText(ModifyPwdAty.this, respModifyPwdModel.getMsg(),
                        Toast.LENGTH_SHORT).show();

            }
        }

    }

    @Override
    public void onResponseFailed(RequestModel req, AccessResult res) {
        super.onResponseFailed(req, res);
        // No-network content is replaced by the Error_No_Net text; other content is shown as a
        // String, here in a long toast.
        if (getResources().getString(R.string.Error_No_NetData).equals(
                res.getContent()))
            Toast.makeText(ModifyPwdAty.this,
                    getResources().getString(R.string.Error_No_Net),
                    Toast.LENGTH_LONG).show();
        else
            Toast.makeText(ModifyPwdAty.this, (String) res.getContent(),
                    Toast.LENGTH_LONG).show();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.completeBtn:
                submitNewPwd();
                break;

        }
    }

    /**
     * The back arrow closes the screen without hiding the keyboard, unlike the two trade-password
     * screens.
     */
    @Override
    public void leftMenu() {
        finish();
    }

    @Override
    protected void finishNow() {
        finish();
    }
}
