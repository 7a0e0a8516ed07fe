/*
 * Sets a new login password entered twice in plain EditText fields. The activity watches both
 * fields itself, so every keystroke recomputes allFilled and colours the complete button; a click
 * while both are non-empty runs submitNewPwd, which checks that they match and then posts a signed
 * request to the server's setPwd path. The request carries the MD5 digest of the password with the
 * user name and token held by MainApplication. On code "0000" the keyboard is hidden and the
 * screen closes; other codes keep it open with the server message.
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
import com.dornenex.puhui.models.more.network.reqmodel.ReqSetLoginPwdModel;
import com.pay.common.util.DigestUtil;

import java.util.ArrayList;
import java.util.List;

public class UpdateLoginPwdAty extends BaseNetActivity implements TextWatcher, View.OnClickListener, NewTitlebar.TitlebarListener {
    private NewTitlebar titleBar;
    private EditText loginPwdInput, confirmPwdInput;

    private Button nextButton;

    /**
     * Reflects whether both fields are non-empty after the latest change; onClick ignores the
     * button while it is false.
     */
    private boolean allFilled;// 是否全部输入框填写

    private List<EditText> pwdInputs;// 登陆密码输入框集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updateloginpwd_layout);

        titleBar = (NewTitlebar) findViewById(R.id.custom_updateLoginPwd_ntbar);
        titleBar.setTitleText("修改登录密码");
        titleBar.setNtBarListener(this);

        this.loginPwdInput = (EditText) findViewById(R.id.etloginPwd);
        loginPwdInput.addTextChangedListener(this);

        this.confirmPwdInput = (EditText) findViewById(R.id.etResetPwd);
        confirmPwdInput.addTextChangedListener(this);

        nextButton = (Button) findViewById(R.id.completeBtn);
        nextButton.setOnClickListener(this);

        // Built after both fields are assigned, since the list takes their current references.
        pwdInputs = buildPwdInputList();

    }

    private List<EditText> buildPwdInputList() {
        List<EditText> list = new ArrayList<EditText>();
        list.add(loginPwdInput);
        list.add(confirmPwdInput);
        return list;
    }

    // 提交重置密码
    private void submitNewPwd() {

        // String.valueOf turns each Editable into its text, so an empty field gives "" and fails
        // this check.
        if (TextUtils.isEmpty(String.valueOf(loginPwdInput.getText())) || TextUtils.isEmpty(String.valueOf(confirmPwdInput.getText()))) {
            Toast.makeText(this, "请输入有效的登录密码", Toast.LENGTH_SHORT).show();

        } else if (!String.valueOf(loginPwdInput.getText()).equals(String.valueOf(confirmPwdInput.getText()))) {
            Toast.makeText(this, "请检查两次密码输入是否正确", Toast.LENGTH_SHORT).show();

        } else {
            setHideRequestDialog(false);

            RequestOptions requestOptions = new RequestOptions();
            requestOptions.setMode(RequestOptions.MODE_LOCAL);
            requestOptions.setConf(CryptoConfig.create(0));
            int[] times = new int[] { -1, 8000 };
            requestOptions.setTimes(times);

            ReqSetLoginPwdModel setLoginPwdModel = new ReqSetLoginPwdModel();
            setLoginPwdModel.setDeviceSource("ANDROID");
            setLoginPwdModel.setSignType("md5");
            setLoginPwdModel.setUserName(MainApplication.getUserInfo().getUserName());
            setLoginPwdModel.setToken(MainApplication.getUserInfo().getToken());
            // Only the first entry of the array returned by AppUtils.getAppVersion is sent.
            setLoginPwdModel.setAppVersion(AppUtils.getAppVersion(this, "com.dornenex.puhui")[0]);
            // Only the first field's MD5 digest is sent; the equality check above makes the second
            // field's value the same.
            setLoginPwdModel.setPassword(DigestUtil.md5(String.valueOf(loginPwdInput.getText())));
            try {
                // Called after every other setter, so any field it reads already holds its final
                // value; if signing throws, the exception is discarded and the request is still
                // sent.
                setLoginPwdModel.setSign(SignMd5Util.getSing(ReqSetLoginPwdModel.class, setLoginPwdModel));
            } catch (Exception e) {
            }

            // The URL joins the Url_Server and setPwd string resources, and the reply is to be
            // parsed as BaseResponseModel, the type onResponseSucceed casts to.
            BaseApplication.sendRequest(this,
                    RequestCall.create(getString(R.string.Url_Server) + getString(R.string.setPwd), setLoginPwdModel, requestOptions),
                    ResultHolder.create(BaseResponseModel.class, null, null));

        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields are rechecked whichever one changed, so the button turns grey as soon as
        // either becomes empty.
        allFilled = allPwdInputsFilled(pwdInputs);
        if (allFilled) {
            nextButton.setBackgroundResource(R.drawable.btn_bg_orange);
        } else {
            nextButton.setBackgroundResource(R.drawable.btn_bg_gray);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onResponseSucceed(RequestModel reqModel, ResponseModel respModel, boolean isJson) {
        super.onResponseSucceed(reqModel, respModel, isJson);
        if (reqModel instanceof ReqSetLoginPwdModel) {
            BaseResponseModel model = (BaseResponseModel) respModel;

            if ("0000".equals(model.getCode())) {
                AppUtils.hideKeyboard(this);
                MyToast.getInstance(this).show(model.getMsg(), Toast.LENGTH_LONG);
                finish();
            } else if ("1002".equals(model.getCode())) {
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
        // Failures are shown with Toast directly rather than MyToast; the Error_No_NetData content
        // is replaced by the Error_No_Net text.
        if (getResources().getString(R.string.Error_No_NetData).equals(result.getContent())) {
            Toast.makeText(this, getResources().getString(R.string.Error_No_Net), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, (String) result.getContent(), Toast.LENGTH_LONG).show();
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
            case R.id.completeBtn:
                if (allFilled) {
                    submitNewPwd();
                }
                break;
        }
    }

    /**
     * Returns false at the first empty field and true only when every field in the list has text.
     */
    private boolean allPwdInputsFilled(List<EditText> list) {
        for (EditText pwdInput : list) {
            if (TextUtils.isEmpty(String.valueOf(pwdInput.getText()))) {
                return false;
            }
        }

        return true;
    }

    @Override
    protected void finishNow() {
        finish();
    }

}
