/*
 * Runs the credit-information step of a loan application: an Alrorex SDK web view shows the auth
 * page, and a Next button submits which authorisations the user has completed. When getSign is
 * called on this IAlrorexAccredit, which onCreate registers with the web view, it stores the
 * listener and asks the server for a sign. The success handler gives the sign to
 * AlrorexUserManager and the listener, then queries the auth state and keeps it in two
 * RespWldAuthorizeModel fields. Submitting reads those fields, turns them into string flags and
 * sends a signed step-four request. On success some flags are saved on the shared loan and the
 * confirmation screen opens; code 1002 broadcasts the exit-account action.
 */
package com.dornenex.puhui.models.home.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import co.alrorex.comm.reconstruction.api.AlrorexSdkApi;
import co.alrorex.comm.reconstruction.api.processor.JSONArrayProcessor;
import co.alrorex.comm.reconstruction.config.AlrorexUserManager;
import co.alrorex.comm.witget.AlrorexSdkWebView;
import co.alrorex.sdk.AlrorexSDK;
import co.alrorex.sdk.it.IAlrorexAccredit;

import com.solsato.BaseFramework.controllers.CachedNetService.RequestCall;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestOptions;
import com.solsato.BaseFramework.controllers.CachedNetService.ResultHolder;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.common.util.crypto.CryptoConfig;
import com.solsato.BaseFramework.libraries.common.util.app.AppUtils;
import com.solsato.BaseFramework.libraries.common.util.log.DebugLogger;
import com.solsato.BaseFramework.libraries.common.util.network.ModelParser;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.GladlyStuLoan;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.ui.activity.BaseNetActivity;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.models.home.network.reqmodel.ReqWldAuthDataModel;
import com.dornenex.puhui.models.home.network.reqmodel.ReqWorkStepFourBizDataModel;
import com.dornenex.puhui.models.home.network.reqmodel.ReqWorkStepFourModel;
import com.dornenex.puhui.models.home.network.resmodel.RespWldAuthDataModel;
import com.dornenex.puhui.models.home.network.resmodel.RespWldAuthModel;
import com.dornenex.puhui.models.home.network.resmodel.RespWldAuthorizeItemModel;
import com.dornenex.puhui.models.home.network.resmodel.RespWldAuthorizeModel;
import com.dornenex.puhui.models.home.network.resmodel.RespWorkStepFourModel;
import com.dornenex.puhui.models.personalcenter.ui.view.ApplyRoundUI;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 信用信息Activity
 */

public class WorkStepApplyFourAty extends BaseNetActivity implements View.OnClickListener, IAlrorexAccredit, NewTitlebar.TitlebarListener {
    private NewTitlebar newTitlebar;
    private AlrorexSdkWebView webView;
    private ApplyRoundUI applyRoundUI;
    private RelativeLayout relativeLayout;
    private Button nextBtn;
    /*
     * 0：未认证 1：已认证
     */
    private String alipayState = "0";
    /**
     * The flags below use the same "0"/"1" scheme. authSetValue only ever raises creditcardState,
     * taobao, mobileAuth and sinaState to "1", and nothing resets any flag, so alipayState,
     * contact and sSecurity are sent as "0".
     */
    private String sinaState = "0";
    private String creditcardState = "0";
    private String taobao = "0";
    private String mobileAuth = "0";
    private String contact = "0";
    private String sSecurity = "0";
    /**
     * Auth groups from the SDK state query: atleastAuthModel is element 0 of the returned array
     * and otherAuthModel is element 1. Both stay null until that query succeeds.
     */
    RespWldAuthorizeModel otherAuthModel;
    RespWldAuthorizeModel atleastAuthModel;
    /**
     * Listener from the latest getSign call; the sign-request branch of onResponseSucceed delivers
     * the sign to it.
     */
    private OnSignListener onSignListener;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to the Alrorex web view, which handles the results of pages it
        // started. super is not called here.
        webView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workstepapplyfouraty_layout);
        newTitlebar = (NewTitlebar) findViewById(R.id.custom_stuapply_ntbar);
        newTitlebar.setNtBarListener(this);
        newTitlebar.setTitleText("信用信息");
        applyRoundUI = (ApplyRoundUI) findViewById(R.id.custom_round_one);
        applyRoundUI.setStep(2);
        applyRoundUI.hideThreeRound();
        applyRoundUI.setStepTexts("3", "拍照认证", "4", "信用信息", "", "");
        webView = (AlrorexSdkWebView) findViewById(R.id.alrorexSdkWebView);
        Intent intent = new Intent();
        intent.putExtra("AlrorexWeb", true);
        // The web view opens the auth page of the environment currently set in AlrorexSDK.
        intent.putExtra("AlrorexWebUrl", AlrorexSDK.getInstance().getAlrorexEnv().getAuthUrl());
        webView.setIntent(intent);
        webView.setWebActivity(WldWebViewAty.class);
        // Registers this activity as the web view's IAlrorexAccredit, the interface whose getSign
        // override starts the sign request.
        webView.setiAlrorexAccredit(this);
        webView.requestFocusFromTouch();
        relativeLayout = (RelativeLayout) findViewById(R.id.workStepFour);
        nextBtn = (Button) findViewById(R.id.stepFourNextBtn);
        // The Next button is the only path to requestStepApplyFour, through onClick.
        nextBtn.setOnClickListener(this);
    }

    /**
     * Asks the server for a sign, sending the logged-in user's user name as the mobile. The reply
     * is handled by the ReqWldAuthDataModel branch of onResponseSucceed. Only getSign calls this,
     * and it passes true to setHideRequestDialog, unlike the submission.
     */
    private void requestWldAuthData() {
        setHideRequestDialog(true);
        RequestOptions options = new RequestOptions();
        options.setMode(RequestOptions.MODE_LOCAL);
        options.setConf(CryptoConfig.create(0));
        options.setTimes(new int[]{-1, 8000});
        ReqWldAuthDataModel reqmodel = new ReqWldAuthDataModel();
        reqmodel.setMobile(MainApplication.getUserInfo().getUserName());
        RequestCall requestCall = RequestCall.create(getString(R.string.Url_Server)
                + getString(R.string.welabauth), reqmodel, options);
        sendRequest(requestCall, ResultHolder.create(RespWldAuthModel.class, null, null));
    }

    /**
     * Gate for submitting. True only after the Alrorex auth-state callback has filled
     * atleastAuthModel, its group requires exactly one item, and at least one item is authorized.
     * Before that callback the model is null, so this returns false.
     */
    private boolean isAuth() {
        if (atleastAuthModel != null && atleastAuthModel.getRequiredQuantity() == 1) {
            for (RespWldAuthorizeItemModel authorizeModelItem : atleastAuthModel.getItems()) {
                // Example: items whose isAuth values are false then true return true on the second
                // item.
                if (authorizeModelItem.isIsAuth()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Turns the auth groups into the string flags sent on submit. From the group that requires one
     * item it maps the creditcard, taobaoAuth and mobileAuth items; from the group with required
     * quantity 0 it maps only sinaAuth. Flags only move from "0" to "1". Example: creditcard not
     * authorized and taobaoAuth authorized give taobao = "1", while creditcardState stays "0".
     */
    private void authSetValue() {
        if (atleastAuthModel != null && atleastAuthModel.getRequiredQuantity() == 1) {
            for (RespWldAuthorizeItemModel authorizeModelItem : atleastAuthModel.getItems()) {
                if ("creditcard".equals(authorizeModelItem.getAuthType())) {
                    if (authorizeModelItem.isIsAuth()) {
                        creditcardState = "1";
                    }
                }
                if ("taobaoAuth".equals(authorizeModelItem.getAuthType())) {
                    if (authorizeModelItem.isIsAuth()) {
                        taobao = "1";
                    }
                }
                if ("mobileAuth".equals(authorizeModelItem.getAuthType())) {
                    if (authorizeModelItem.isIsAuth()) {
                        mobileAuth = "1";
                    }
                }
            }
        }
        if (otherAuthModel != null && otherAuthModel.getRequiredQuantity() == 0) {
            for (RespWldAuthorizeItemModel authorizeModelItem : otherAuthModel.getItems()) {
                if ("sinaAuth".equals(authorizeModelItem.getAuthType())) {
                    if (authorizeModelItem.isIsAuth()) {
                        sinaState = "1";
                    }
                }
            }
        }
    }

    /**
     * Submits step four. With no authorized item in the required-one group it shows a toast asking
     * for bank card authorization and sends nothing. Otherwise it refreshes the flags and sends a
     * signed request, whose reply reaches the ReqWorkStepFourModel branch of onResponseSucceed.
     */
    private void requestStepApplyFour() {
        if (!isAuth()) {
            MyToast.getInstance(WorkStepApplyFourAty.this).show("请您进行银行卡授权,银行卡授权有助于提升最终放款金额!", Toast.LENGTH_LONG);
            return;
        }
        // Must run before bizmodel is filled, because the setters below read these flags.
        authSetValue();
        setHideRequestDialog(false);
        // 请求网络数据配置
        RequestOptions options = new RequestOptions();
        options.setMode(RequestOptions.MODE_LOCAL);
        options.setConf(CryptoConfig.create(0));
        options.setTimes(new int[]{-1, 15000});

        // 请求参数

        ReqWorkStepFourModel reqmodel = new ReqWorkStepFourModel();
        reqmodel.setSignType("md5");
        reqmodel.setAppId("888888");
        reqmodel.setToken(MainApplication.getUserInfo().getToken());
        // Uses the first element of the version info returned for the app's package.
        reqmodel.setAppVersion(AppUtils.getAppVersion(WorkStepApplyFourAty.this, "com.dornenex.puhui")[0]);
        reqmodel.setDeviceSource("ANDROID");
        reqmodel.setUserName(MainApplication.getUserInfo().getUserName());
        ReqWorkStepFourBizDataModel bizmodel = new ReqWorkStepFourBizDataModel();
        // 请求参数
        bizmodel.setOrderNo(MainApplication.getGladlyStuLoan().getOrderNo());
        bizmodel.setUserName(MainApplication.getUserInfo().getUserName());
        bizmodel.setTaobao(taobao);
        bizmodel.setZhifubao(alipayState);
        bizmodel.setCredit(creditcardState);
        bizmodel.setSina(sinaState);
        bizmodel.setContact(contact);
        bizmodel.setsSecurity(sSecurity);
        bizmodel.setMobileAuth(mobileAuth);
        // Every field, bizData included, is set before the sign is computed from the finished
        // reqmodel on the next lines.
        reqmodel.setBizData(ModelParser.toJson(bizmodel));

        try {
            // If signing throws, the stack trace is printed and the request is still sent without
            // a sign.
            reqmodel.setSign(SignMd5Util.getSing(ReqWorkStepFourModel.class, reqmodel));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestCall requestCall = RequestCall.create(getString(R.string.Url_Server)
                + getString(R.string.Home_WorkStepApplyFour), reqmodel, options);
        sendRequest(requestCall, ResultHolder.create(RespWorkStepFourModel.class, null, null));
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    /**
     * Called through IAlrorexAccredit. The listener is stored first because the server reply
     * arrives later in onResponseSucceed, which hands it the sign. A second call before that reply
     * replaces the stored listener.
     */
    @Override
    public void getSign(final OnSignListener onSignListener) {
        DebugLogger.log("fk", "getSign");
        this.onSignListener = onSignListener;
        requestWldAuthData();
    }

    @Override
    public void onResponseSucceed(RequestModel req, ResponseModel rm, boolean res) {
        // Both request types share this handler; the request model's class tells them apart.
        super.onResponseSucceed(req, rm, res);
        if (req instanceof ReqWldAuthDataModel) {
            RespWldAuthModel respWldAuthModel = (RespWldAuthModel) rm;
            if ("0000".equals(respWldAuthModel.getCode())) {
                RespWldAuthDataModel data = respWldAuthModel.getData();
                // The sign is stored in AlrorexUserManager before the listener receives it. The
                // auth-state query runs only after that.
                AlrorexUserManager.getInstance().setSign(data.getSign());
                onSignListener.onGetSign(data.getSign());
                // Queries the auth state for the user held in AlrorexUserManager. The
                // JSONArrayProcessor callbacks fill the two auth-group fields that isAuth and
                // authSetValue read.
                AlrorexSdkApi.getCreditInfoAuthState(AlrorexUserManager.getInstance().getUserMobile(), AlrorexUserManager.getInstance().getName(),
                        AlrorexUserManager.getInstance().getCity(), AlrorexUserManager.getInstance().getIdentity(), new JSONArrayProcessor(this) {

                            @Override
                            public void success(JSONArray arg0) throws Exception {
                                // A null array leaves both fields as they were.
                                if (arg0 != null) {
                                    try {
                                        DebugLogger.log("fk", "success CreditInfoAuthState json==" + arg0);
                                        // Expects at least two objects. Element 1 is read before
                                        // either field is assigned. A shorter array therefore
                                        // throws, shows the "Exception" toast and leaves both
                                        // fields unchanged.
                                        JSONObject atleastObject=arg0.getJSONObject(0);
                                        JSONObject otherObject=arg0.getJSONObject(1);
                                        atleastAuthModel= ModelParser.toModel(atleastObject.toString(), RespWldAuthorizeModel.class);
                                        otherAuthModel=ModelParser.toModel(otherObject.toString(), RespWldAuthorizeModel.class);
                                    } catch (Exception e) {
                                        Toast.makeText(WorkStepApplyFourAty.this, "Exception", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void error(int arg0, JSONObject arg1) throws Exception {
                                // Errors are only logged after the base handling. The auth fields
                                // keep their previous values, so isAuth keeps its previous result.
                                super.error(arg0, arg1);
                                DebugLogger.log("fk", "error CreditInfoAuthState json==" + arg1);
                            }
                        });
            } else {
                // Code 1002 broadcasts the exit-account action before the server message is shown.
                if ("1002".equals(respWldAuthModel.getCode())) {
                    Intent intent = new Intent("com.dornenex.puhui.exitaccountreceiver");
                    sendBroadcast(intent);
                }
                Toast.makeText(WorkStepApplyFourAty.this, respWldAuthModel.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }

        if (req instanceof ReqWorkStepFourModel) {
            RespWorkStepFourModel model = (RespWorkStepFourModel) rm;
            if ("0000".equals(model.getCode())) {
                // 成功
                Toast.makeText(WorkStepApplyFourAty.this, model.getMsg(), Toast.LENGTH_LONG).show();
                // The confirmation shows the authorisations from these loan fields.
                GladlyStuLoan loan = MainApplication.getGladlyStuLoan();
                // Only these three flags are saved on the loan; mobileAuth is sent but not stored
                // here.
                loan.setTaobaoState(taobao);
                loan.setCreditState(creditcardState);
                loan.setSinaState(sinaState);
                MainApplication.saveGladlyStuLoan(loan);
                Intent intent = new Intent(this, WorkStepApplyConfirmAty.class);
                // No animation flag on start and overridePendingTransition(0, 0) after finish, so
                // the swap to the confirmation screen shows no transition.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);

            } else {
                // Same exit-account broadcast as for the sign request; here the message is then
                // shown through MyToast with a long duration.
                if ("1002".equals(model.getCode())) {
                    Intent intent = new Intent("com.dornenex.puhui.exitaccountreceiver");
                    sendBroadcast(intent);
                }
                MyToast.getInstance(WorkStepApplyFourAty.this).show(model.getMsg(), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onResponseFailed(RequestModel req, AccessResult result) {
        super.onResponseFailed(req, result);
        // A no-data message is replaced by the no-network text. Any other content is cast to
        // String and shown as is, so content that is not a String would throw ClassCastException
        // here.
        if (getResources().getString(R.string.Error_No_NetData).equals(result.getContent())) {
            Toast.makeText(this, getResources().getString(R.string.Error_No_Net), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, (String) result.getContent(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void finishNow() {
        finish();
    }

    @Override
    public void leftMenu() {
        Intent intent = new Intent(this, WorkStepApplyThreeAty.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the Next button is handled; clicks on other views fall through to default and
            // do nothing.
            case R.id.stepFourNextBtn:
                requestStepApplyFour();
                break;

            default:
                break;
        }
    }

}
