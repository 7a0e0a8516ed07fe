/*
 * First step of resetting the trade password: the user proves ownership of a bank card by entering
 * the cardholder name and card number. Both fields share one TextWatcher that re-checks that
 * neither is empty and recolours the next button. A tap with both fields filled runs local
 * validation and posts a signed check request. A 0000 reply moves on to ForgetSendMsgTradePwdAty
 * and closes this screen; other replies show the server message, and 1002 also broadcasts the
 * exit-account action.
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
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.models.home.util.CommonUtils;
import com.dornenex.puhui.models.makemoney.ui.view.XEditText;
import com.dornenex.puhui.models.more.network.reqmodel.ReqCheckBankcardModel;
import com.dornenex.puhui.models.more.network.resmodel.RespCheckBankcardModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 忘记交易密码第一步
 *
 */
public class ForgetTradePwdAty extends BaseNetActivity implements TextWatcher, View.OnClickListener, NewTitlebar.TitlebarListener {

    private NewTitlebar titlebar;
    private EditText cardholderEdit;
    private XEditText cardNoEdit;
    private Button nextBtn;
    /**
     * Result of the last emptiness check over both fields; onClick submits only when it is true.
     */
    private boolean inputsValid;
    /**
     * The two fields checked by allFilled, in the order name then card number.
     */
    private List<EditText> inputViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgettradeaty_layout);
        titlebar = (NewTitlebar) findViewById(R.id.custom_updatetradepwd_ntbar);
        titlebar.setTitleText("验证银行卡");
        titlebar.setNtBarListener(this);

        cardholderEdit = (EditText) findViewById(R.id.etCardholderName);
        cardholderEdit.addTextChangedListener(this);
        cardNoEdit = (XEditText) findViewById(R.id.etCardNo);
        // submitCardCheck removes every space from this text before sending, so display spacing
        // never reaches the server.
        cardNoEdit.setPattern(new int[]{4, 4, 4, 4, 3});
        cardNoEdit.addTextChangedListener(this);

        nextBtn = (Button) findViewById(R.id.nextBtn);
        nextBtn.setOnClickListener(this);

        // Built after both fields are found so the list holds no nulls; onTextChanged reads it on
        // every edit.
        inputViews = buildInputList();
    }

    private List<EditText> buildInputList() {
        List<EditText> inputList = new ArrayList<EditText>();
        inputList.add(cardholderEdit);
        inputList.add(cardNoEdit);
        return inputList;
    }

    private void submitCardCheck() {
        // Emptiness is checked again because the name must also pass CommonUtils.isValidNickname;
        // both failures show the same message.
        if (TextUtils.isEmpty(String.valueOf(cardholderEdit.getText()))) {
            MyToast.getInstance(ForgetTradePwdAty.this).show("请输入有效的持卡人姓名", Toast.LENGTH_LONG);
            return;
        }
        if (!CommonUtils.isValidNickname(String.valueOf(cardholderEdit.getText()))) {
            MyToast.getInstance(ForgetTradePwdAty.this).show("请输入有效的持卡人姓名", Toast.LENGTH_LONG);
            return;
        }

        if (TextUtils.isEmpty(String.valueOf(cardNoEdit.getText()))) {
            MyToast.getInstance(ForgetTradePwdAty.this).show("银行卡不符合规则", Toast.LENGTH_LONG);
            return;
        }
        // Example: 1234 5678 9012 3456 789 becomes 1234567890123456789, the 19 digits of the
        // 4-4-4-4-3 pattern.
        String cardNo = String.valueOf(cardNoEdit.getText()).replace(" ", "");

        setHideRequestDialog(false);
        RequestOptions options = new RequestOptions();
        options.setMode(RequestOptions.MODE_LOCAL);
        options.setConf(CryptoConfig.create(0));
        // Same options as the password change request in ModifyPwdAty.
        options.setTimes(new int[]{-1, 8000});

        ReqCheckBankcardModel body = new ReqCheckBankcardModel();
        // The version sent is the first element of the array AppUtils returns for this package
        // name.
        body.setAppVersion(AppUtils.getAppVersion(this, "com.dornenex.puhui")[0]);
        body.setUserName(MainApplication.getUserInfo().getUserName());
        body.setCardNo(cardNo);
        body.setDeviceSource("ANDROID");
        // The name is sent as typed, without trimming, while the card number has its spaces
        // removed.
        body.setRealName(String.valueOf(cardholderEdit.getText()));
        body.setSignType("md5");
        body.setToken(MainApplication.getUserInfo().getToken());
        // The sign is computed over the filled body, so it must come after every other setter. If
        // signing throws, the trace is printed and the request still goes out without a sign.
        try {
            body.setSign(SignMd5Util.getSing(ReqCheckBankcardModel.class, body));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The reply is parsed into RespCheckBankcardModel. onResponseSucceed tells it apart by
        // checking that the request is a ReqCheckBankcardModel.
        sendRequest(RequestCall.create(getString(R.string.Url_Server)
                        + getString(R.string.checkBankcard), body, options),
                ResultHolder.create(RespCheckBankcardModel.class, null, null));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires for either field and re-checks both, so clearing one field greys the button even
        // if the other is filled.
        inputsValid = allFilled(inputViews);
        if (inputsValid) {
            nextBtn.setBackgroundResource(R.drawable.btn_bg_orange);
        } else {
            nextBtn.setBackgroundResource(R.drawable.btn_bg_gray);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void leftMenu() {
        AppUtils.hideKeyboard(ForgetTradePwdAty.this);
        finish();
    }

    @Override
    public void onResponseSucceed(RequestModel req, ResponseModel res, boolean backJson) {
        super.onResponseSucceed(req, res, backJson);
        if (req instanceof ReqCheckBankcardModel) {
            RespCheckBankcardModel checkBankcardModel = (RespCheckBankcardModel) res;
            if ("0000".equals(checkBankcardModel.getCode())) {
                // Started without extras, so the next screen uses its reset title and forwards no
                // withdraw data.
                startActivity(new Intent(ForgetTradePwdAty.this, ForgetSendMsgTradePwdAty.class));
                finish();
            } else {
                // 1002，KICK USER
                if ("1002".equals(checkBankcardModel.getCode())) {
                    sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
                }
                MyToast.getInstance(this).show(checkBankcardModel.getMsg(), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onResponseFailed(RequestModel req, AccessResult res) {
        super.onResponseFailed(req, res);
        // Same no-network substitution as the SMS step: Error_No_NetData content shows the
        // Error_No_Net text; anything else is shown as its String.
        if (getResources().getString(R.string.Error_No_NetData).equals(
                res.getContent()))
            MyToast.getInstance(this).show(
                    getResources().getString(R.string.Error_No_Net),
                    Toast.LENGTH_SHORT);
        else
            MyToast.getInstance(this).show((String) res.getContent(),
                    Toast.LENGTH_SHORT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextBtn:
                if (inputsValid) {
                    submitCardCheck();
                }
                break;
        }
    }

    /**
     * Returns false at the first empty field, and true when every field has text or the list is
     * empty.
     */
    private boolean allFilled(List<EditText> inputViews) {
        for (EditText inputView : inputViews) {
            if (TextUtils.isEmpty(String.valueOf(inputView.getText()))) {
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
