/*
 * Asks for the current login password before opening the screen that sets a new one. A watcher on
 * the single field keeps oldPwdFilled and the next button colour in line with whether the field
 * has text. A click with text goes through an emptiness check and a Validator length check with
 * bounds 6 and 24, then checkOldPwd sends the MD5 digest with the user's name, token, app version
 * and a signature to the checkPwd path. Code "0000" opens UpdateLoginPwdAty and closes this
 * screen, and failed requests are left to BaseNetActivity.
 */
package com.dornenex.puhui.models.more.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestCall;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestOptions;
import com.solsato.BaseFramework.controllers.CachedNetService.ResultHolder;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.common.util.crypto.CryptoConfig;
import com.solsato.BaseFramework.libraries.common.util.app.AppUtils;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;
import com.dornenex.puhui.bases.ui.activity.BaseNetActivity;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.models.more.network.reqmodel.ReqCheckLoginPwdModel;
import com.dornenex.puhui.models.personalcenter.validation.Validator;
import com.pay.common.util.DigestUtil;

public class UpdateLoginPwdAuthenticationAty extends BaseNetActivity implements View.OnClickListener, NewTitlebar.TitlebarListener {
    private NewTitlebar titleBar;
    private EditText oldPwdInput;

    private Button nextButton;

    /**
     * True while the old-password field holds any text; onClick ignores the button while it is
     * false.
     */
    private boolean oldPwdFilled;// 原密码是否输入输入框填写

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updateloginpwdauthenticationaty_layout);

        titleBar = (NewTitlebar) findViewById(R.id.custom_Authentication_ntbar);
        titleBar.setTitleText("身份验证");
        titleBar.setNtBarListener(this);

        this.oldPwdInput = (EditText) findViewById(R.id.etOldLoginPwd);
        oldPwdInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The flag and button colour depend only on emptiness, so any length turns the
                // button orange even if the length check later rejects the entry.
                if (TextUtils.isEmpty(s)) {
                    oldPwdFilled = false;
                    nextButton.setBackgroundResource(R.drawable.btn_bg_gray);
                } else {
                    oldPwdFilled = true;
                    nextButton.setBackgroundResource(R.drawable.btn_bg_orange);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        nextButton = (Button) findViewById(R.id.nextBtn);
        nextButton.setOnClickListener(this);
    }

    // 检查原密码是否正确
    private void checkOldPwd() {
        // Repeats the length check made in onClick, so this method also rejects an out-of-range
        // entry when called on its own.
        if (!Validator.isLengthInRange(String.valueOf(oldPwdInput.getText()), 6, 24)) {
            Toast.makeText(this, "请输入有效的密码", Toast.LENGTH_LONG).show();
        } else {
            setHideRequestDialog(false);

            RequestOptions requestOptions = new RequestOptions();
            requestOptions.setMode(RequestOptions.MODE_LOCAL);
            requestOptions.setConf(CryptoConfig.create(0));
            int[] times = new int[] { -1, 8000 };
            requestOptions.setTimes(times);

            ReqCheckLoginPwdModel checkLoginPwdModel = new ReqCheckLoginPwdModel();
            checkLoginPwdModel.setDeviceSource("ANDROID");
            checkLoginPwdModel.setSignType("md5");
            // The user name and token are read from MainApplication.getUserInfo() each time the
            // check is sent.
            checkLoginPwdModel.setUserName(MainApplication.getUserInfo().getUserName());
            checkLoginPwdModel.setToken(MainApplication.getUserInfo().getToken());
            checkLoginPwdModel.setAppVersion(AppUtils.getAppVersion(this, "com.dornenex.puhui")[0]);
            // The password is sent only as its MD5 digest.
            checkLoginPwdModel.setPassword(DigestUtil.md5(String.valueOf(oldPwdInput.getText())));
            try {
                // Called after every other setter, so any field it reads already holds its final
                // value; if it throws, the exception is discarded and the request is still sent.
                checkLoginPwdModel.setSign(SignMd5Util.getSing(ReqCheckLoginPwdModel.class, checkLoginPwdModel));
            } catch (Exception e) {
            }

            // The URL joins the Url_Server and checkPwd string resources.
            BaseApplication.sendRequest(this,
                    RequestCall.create(getString(R.string.Url_Server) + getString(R.string.checkPwd), checkLoginPwdModel, requestOptions),
                    ResultHolder.create(BaseResponseModel.class, null, null));

        }
    }

    @Override
    public void onResponseSucceed(RequestModel reqModel, ResponseModel respModel, boolean isJson) {
        super.onResponseSucceed(reqModel, respModel, isJson);
        if (reqModel instanceof ReqCheckLoginPwdModel) {
            BaseResponseModel model = (BaseResponseModel) respModel;

            if ("0000".equals(model.getCode())) {
                AppUtils.hideKeyboard(this);
                MyToast.getInstance(this).show(model.getMsg(), Toast.LENGTH_LONG);
                // The next screen is started before this one finishes, so going back from
                // UpdateLoginPwdAty skips this check.
                startActivity(new Intent(this, UpdateLoginPwdAty.class));
                finish();
            } else if ("1002".equals(model.getCode())) {
                Intent intent = new Intent("com.dornenex.puhui.exitaccountreceiver");
                sendBroadcast(intent);
                // For "1002" the exit-account broadcast is sent and this screen stays open with
                // the server message.
                MyToast.getInstance(this).show(model.getMsg(), Toast.LENGTH_LONG);
            } else {
                MyToast.getInstance(this).show(model.getMsg(), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onResponseFailed(RequestModel reqModel, AccessResult result) {
        // Only the base class handles failures; this screen adds no toast of its own.
        super.onResponseFailed(reqModel, result);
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
                if (oldPwdFilled) {
                    // Empty and out-of-range entries get the same message; an entry passing both
                    // checks goes on to checkOldPwd.
                    if (TextUtils.isEmpty(String.valueOf(oldPwdInput.getText()))) {
                        Toast.makeText(this, "请输入有效登录密码", Toast.LENGTH_SHORT).show();
                    } else if (!Validator.isLengthInRange(String.valueOf(oldPwdInput.getText()), 6, 24)) {
                        Toast.makeText(this, "请输入有效登录密码", Toast.LENGTH_SHORT).show();
                    } else {
                        checkOldPwd();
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
