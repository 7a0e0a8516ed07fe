/*
 * Collects feedback text and posts it, signed, to the feedback endpoint through the base network
 * activity. Tapping submit first checks the stored login token and sends the user to login if it
 * is empty, then rejects blank text. Otherwise submitFeedback builds the request from user info,
 * the text and the app version, signs it and sends it. The base class then calls onResponseSucceed
 * or onResponseFailed, where the code string decides between closing the screen, forcing a logout
 * by broadcast or showing a message.
 */
package com.dornenex.puhui.models.more.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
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
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.ui.activity.BaseNetActivity;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.models.more.network.reqmodel.ReqFeedBackModel;
import com.dornenex.puhui.models.more.network.resmodel.RespFeedBackModel;
import com.dornenex.puhui.models.personalcenter.ui.activity.LoginAty;
import com.dornenex.puhui.models.personalcenter.validation.Validator;

/**
 * 功能:意见反馈
 */
public class FeedBackAty extends BaseNetActivity implements View.OnClickListener, NewTitlebar.TitlebarListener {

    NewTitlebar titlebar;

    @Bind(R.id.etfeedback)
    EditText feedContent;
    @Bind(R.id.txtVersion)
    TextView txtVersion;
    @Bind(R.id.feedbackBtn)
    Button sumitFeed;//提交

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedbackaty_layout);

        //ButterKnife注入
        ButterKnife.bind(this);

        titlebar = (NewTitlebar) findViewById(R.id.custom_productdetails_ntbar);
        titlebar.setTitleText("意见反馈");
        titlebar.setNtBarListener(this);

        // Replaces any filters already on the field with the one built by Validator.lengthFilter
        // for 100.
        feedContent.setFilters(new InputFilter[]{Validator.lengthFilter(100)});

        sumitFeed.setOnClickListener(this);

    }

    @Override
    public void leftMenu() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedbackBtn:
                // A null or empty token means no logged-in user. This screen closes after opening
                // login, so any text typed here is lost.
                if (TextUtils.isEmpty(MainApplication.getUserInfo().getToken())) {
                    startActivity(new Intent(this, LoginAty.class));
                    finish();
                } else {
                    // The text is trimmed only for this check, so whitespace-only input is
                    // rejected, while the text sent later keeps its surrounding spaces.
                    if (TextUtils.isEmpty(feedContent.getText().toString().trim())) {
                        Toast.makeText(this, "请填写您的宝贵意见", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    submitFeedback();
                }
                break;
            default: {
            }
        }
    }


    private void submitFeedback() {
        // Passes false to the base activity before sending, so its request dialog is not hidden
        // for this call.
        setHideRequestDialog(false);
        RequestOptions options = new RequestOptions();
        options.setMode(RequestOptions.MODE_LOCAL);
        options.setConf(CryptoConfig.create(0));
        options.setTimes(new int[]{-1, 8000});
        //请求参数实体
        ReqFeedBackModel reqFeedBackModel = new ReqFeedBackModel();
        reqFeedBackModel.setSignType("md5");
        reqFeedBackModel.setToken(MainApplication.getUserInfo().getToken());
        reqFeedBackModel.setUserName(MainApplication.getUserInfo().getUserName());
        reqFeedBackModel.setContent(String.valueOf(feedContent.getText()));
        // Takes element 0 of the version array from AppUtils; AboutAty sends element 1 to its
        // page.
        reqFeedBackModel.setAppVersion(AppUtils.getAppVersion(this, "com.dornenex.puhui")[0]);
        reqFeedBackModel.setDeviceSource("ANDROID");
        reqFeedBackModel.setDeviceType("ANDROID");
        //签名
        try {
            // Signing comes after every other field is set, since the sign is computed from the
            // filled model. If it throws, the trace is printed and the request still goes out
            // without a sign.
            reqFeedBackModel.setSign(SignMd5Util.getSing(ReqFeedBackModel.class, reqFeedBackModel));
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(RequestCall.create(getString(R.string.Url_Server) + getString(R.string.More_FeedBack), reqFeedBackModel, options), ResultHolder.create(RespFeedBackModel.class, null, null));
    }

    @Override
    public void onResponseSucceed(RequestModel requestModel, ResponseModel responseModel, boolean fromCache) {
        super.onResponseSucceed(requestModel, responseModel, fromCache);
        // Replies to other requests go through the base call only. Code 0000 shows the server
        // message and closes the screen. Code 1002 also broadcasts the exit-account action before
        // the message, and any other code just shows the message in a long toast.
        if (requestModel instanceof ReqFeedBackModel) {
            RespFeedBackModel model = (RespFeedBackModel) responseModel;
            if ("0000".equals(model.getCode())) {
                Toast.makeText(this, model.getMsg(), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                //用户登录失效
                if ("1002".equals(model.getCode())) {
                    sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
                }
                MyToast.getInstance(FeedBackAty.this).show(model.getMsg(), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onResponseFailed(RequestModel requestModel, AccessResult result) {
        super.onResponseFailed(requestModel, result);
        // When the failure content equals the no-net-data string, a no-network message is shown
        // instead. Any other content is cast to String and shown as it is.
        if (getResources().getString(R.string.Error_No_NetData).equals(result.getContent())) {
            Toast.makeText(FeedBackAty.this, getResources().getString(R.string.Error_No_Net), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(FeedBackAty.this, (String) result.getContent(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void finishNow() {
        finish();
    }
}
