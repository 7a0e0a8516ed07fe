/*
 * Shows a product detail H5 page in a WebView and turns URLs loaded by that page into the current
 * loan choice of amount, term and monthly repayment. The amount and term start from the launching
 * intent, or 3000 and 6 without extras. handleWebUrl rewrites them whenever the page loads a URL
 * or resource carrying a click1 or click2 marker, and each pass writes them into the shared
 * GladlyStuLoan record. After each page finishes, and again before applying, updateTotal passes
 * the current values to the page's getTotal script. Apply sends a signed request when a token
 * exists and otherwise jumps to the step-one screen; a success with an order number stores it and
 * then also opens step one.
 */
package com.dornenex.puhui.models.home.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.solsato.BaseFramework.controllers.CachedNetService.RequestOptions;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestCall;
import com.solsato.BaseFramework.controllers.CachedNetService.ResultHolder;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.common.util.app.AppUtils;
import com.solsato.BaseFramework.libraries.common.util.crypto.CryptoConfig;
import com.solsato.BaseFramework.libraries.common.util.log.DebugLogger;
import com.solsato.BaseFramework.libraries.common.util.network.ModelParser;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.AppConfig;
import com.dornenex.puhui.bases.GladlyStuLoan;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.ui.activity.BaseNetActivity;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.models.home.network.reqmodel.ReqApplyInfo;
import com.dornenex.puhui.models.home.network.reqmodel.ReqBizDataApplyInfo;
import com.dornenex.puhui.models.home.network.resmodel.RespApplyInfo;
import com.dornenex.puhui.models.home.ui.dialog.ShareDialog;

/**
 * 产品详情页面，通过loadurl的方式显示h5页面，
 * 全部信息保存在GladlyStuLoan中，
 * 通过MainApplication.getUserInfo().getToken();判断是否是未登录状态，未登录时直接跳转到申请第一步
 *
 */
public class NewProductDetailAty extends BaseNetActivity implements android.view.View.OnClickListener, NewTitlebar.TitlebarListener {
    NewTitlebar titlebar;
    ImageView shareImage;
    private WebView webView;
    /**
     * Current loan choice, changed by handleWebUrl and read by updateTotal, submitApply and
     * saveLoanInfo; all three stay null until set by the intent or the page.
     */
    private String applyAmount;
    private String loanTerm;
    private String monthlyRepay;
    private Button applyButton;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.productdetailaty_layout);
        // With extras present, the "data" extra is required, because it is cut and trimmed without
        // a null check.
        if (getIntent().getExtras() != null) {
            applyAmount = getIntent().getExtras().getString(getString(R.string.data));
            DebugLogger.log("fk", "before applyAmt==" + applyAmount);
            // Drops the last character and then surrounding spaces, so "3000 元" becomes "3000".
            applyAmount = applyAmount.substring(0, applyAmount.length() - 1);
            applyAmount = applyAmount.trim();
            loanTerm = getIntent().getExtras().getString("loanTerm");
            DebugLogger.log("fk", "after applyAmt==" + applyAmount);
        } else {
            applyAmount = "3000";
            loanTerm = "6";
        }
        //获取跳转过来的传参，默认是3000/6
        MainApplication.clearGladlyStuLoan();
        titlebar = (NewTitlebar)findViewById(R.id.custom_productdetails_ntbar);
        titlebar.setTitleText("详情");
        titlebar.setNtBarListener(this);
        shareImage = (ImageView)titlebar.findViewById(R.id.socialImg);
        shareImage.setVisibility(View.VISIBLE);
        shareImage.setOnClickListener(this);
        
        // 添加产品详情WebView
        webView = (WebView)findViewById(R.id.wbViewProductdetals);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript must be enabled for the page to run getTotal, which updateTotal calls through
        // javascript: URLs.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                DebugLogger.log("fk", "shouldOverrideUrlLoading" + url);
                handleWebUrl(url);
                // Returning true keeps the WebView on the current page; the clicked URL only
                // carries data for handleWebUrl.
                return true;
            }
            
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                DebugLogger.log("fk", "onLoadResource" + url);
                // Every resource the page loads also passes through here, so each load saves the
                // loan record again even when no marker is found.
                handleWebUrl(url);
            }
            
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The page's total is refreshed only once loading has finished, since getTotal is
                // defined by that page.
                updateTotal();
                DebugLogger.log("fk", "onPageFinished" + url);
            }
        });
        
        loadProductPage();
        
        applyButton = (Button)findViewById(R.id.applybtn);
        applyButton.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.socialImg:
                ShareDialog studentShareDialog;
                if (MainApplication.getUserInfo().getIdentity().equals("Payroll")) {
                    studentShareDialog = new ShareDialog(this, getString(R.string.social_share_worker_content), getString(R.string.H5_UrlServer)
                            + getString(R.string.shareWorkUrl));
                    studentShareDialog.show();
                    break;
                } else {
                    studentShareDialog = new ShareDialog(this, getString(R.string.social_share_student_content), getString(R.string.H5_UrlServer) + getString(R.string.shareStudentUrl));
                    studentShareDialog.show();
                    break;
                }
            case R.id.applybtn:
                // Pushes the latest amount and term to the page before the apply step reads them.
                updateTotal();
                // An empty token skips the request and goes straight to step one, where the
                // selection saved in GladlyStuLoan is available.
                if (!TextUtils.isEmpty(MainApplication.getUserInfo().getToken())) {
                    //保存数据完毕，接口对接开始
                    submitApply();
                } else {
                    goToStepOne();
                }
                break;
        }
    }
    
    private void submitApply() {
        // Lets the base activity show its request dialog while this call runs.
        this.setHideRequestDialog(false);
        RequestOptions options = new RequestOptions();
        options.setMode(RequestOptions.MODE_LOCAL);
        options.setConf(CryptoConfig.create(0));
        options.setTimes(new int[] {-1, 8000});
        ReqApplyInfo bean = new ReqApplyInfo();
        bean.setAppId("888888");
        bean.setToken(MainApplication.getUserInfo().getToken());
        bean.setUserName(MainApplication.getUserInfo().getUserName());
        bean.setDeviceSource("ANDROID");
        bean.setAppVersion(AppUtils.getAppVersion(NewProductDetailAty.this, "com.dornenex.puhui")[0]);
        
        ReqBizDataApplyInfo bizData = new ReqBizDataApplyInfo();
        bizData.setUserName(MainApplication.getUserInfo().getUserName());
        bizData.setApplyMonthlyRepay(monthlyRepay);
        bizData.setApplyAmt(applyAmount);
        bizData.setApplyTerm(loanTerm);
        // The "Payroll" identity selects the ..._002 product number, and every other identity
        // selects ..._001.
        if (MainApplication.getUserInfo().getIdentity().equals("Payroll")) {
            bizData.setProductNo("WLD_00000001_002");
        } else {
            bizData.setProductNo("WLD_00000001_001");
        }
        // bizData travels as a JSON string inside the outer bean rather than as nested fields.
        bean.setBizData(ModelParser.toJson(bizData));
        
        bean.setSignType("md5");
        try {
            // The signature is computed last, from the bean with all other fields already set,
            // bizData included. A failure here is only printed, and the request is still sent.
            bean.setSign(SignMd5Util.getSing(ReqApplyInfo.class, bean));
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(RequestCall.create(getString(R.string.Url_Server) + getString(R.string.Home_ProdectDetailApplyInfo), bean, options), ResultHolder.create(RespApplyInfo.class, null, null));
    }
    
    private void handleWebUrl(String url) {
        try {
            DebugLogger.log("fk", "settingLoanApplyInfo url==" + url);
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("click1")) {
                    applyAmount = url.split("@@")[1];
                    monthlyRepay = url.split("@@")[2];
                } else if (url.contains("click2")) {
                    loanTerm = url.split("@@")[1];
                    monthlyRepay = url.split("@@")[2];
                }
            }
        }
        catch (Exception e) {
            //做一个保护，h5返回错误时的默认值
            if (MainApplication.getUserInfo().getIdentity().equals("Payroll")) {
                // Reached when a marker URL has fewer than three "@@" parts, which throws an index
                // error; only the repayment falls back, and the amount and term keep their last
                // values.
                monthlyRepay = "524.78";
            } else {
                monthlyRepay = "532.27";
            }
        }
        finally {
            // Runs on every call, whether parsing succeeded, failed or matched nothing. The empty
            // order number clears any earlier one until a successful apply response sets it.
            saveLoanInfo(applyAmount, loanTerm, monthlyRepay, "");
        }
    }
    
    /**
     * Reads the shared record, overwrites these four fields and saves it back; the other fields
     * are kept.
     */
    private void saveLoanInfo(String applyAmount, String loanTerm, String monthlyRepay, String orderNo) {
        GladlyStuLoan gladlyLoan = MainApplication.getGladlyStuLoan();
        gladlyLoan.setBorrowLimit(applyAmount);
        gladlyLoan.setBorrowCircle(loanTerm);
        gladlyLoan.setApplyMonthlyrepay(monthlyRepay);
        gladlyLoan.setOrderNo(orderNo);
        MainApplication.saveGladlyStuLoan(gladlyLoan);
    }
    
    private void loadProductPage() {
        if (MainApplication.getUserInfo().getIdentity().equals("Payroll")) {
            webView.loadUrl(getString(R.string.H5_UrlServer) + getString(R.string.workProductUrl));
        } else {
            webView.loadUrl(getString(R.string.H5_UrlServer) + getString(R.string.stuProductUrl));
        }
    }
    
    /**
     * "Payroll" users get the low interest rate and all others get the high rate. With "3000" and
     * "6", the call becomes javascript:getTotal(rate,3000,6).
     */
    private void updateTotal() {
        if (MainApplication.getUserInfo().getIdentity().equals("Payroll")) {
            webView.loadUrl("javascript:getTotal(" + AppConfig.interestRateLow + "," + toJsNumber(applyAmount) + "," + toJsNumber(loanTerm) + ")");
        } else {
            webView.loadUrl("javascript:getTotal(" + AppConfig.interestRateHigh + "," + toJsNumber(applyAmount) + "," + toJsNumber(loanTerm) + ")");
        }
    }
    
    private static String toJsNumber(String value) {
        // Only plain decimals such as "12" or " -3.50 " pass, trimmed. Null, "1e3" or text become
        // the JavaScript literal null, so no raw string is spliced into the script.
        if (value != null && value.trim().matches("-?\\d+(\\.\\d+)?")) {
            return value.trim();
        }
        return "null";
    }
    
    private void goToStepOne() {
        if (MainApplication.getUserInfo().getIdentity().equals("Payroll")) {
            // Sets the global build flavor before the next screen starts, so that screen sees the
            // identity-dependent value.
            AppConfig.buildFlavor = "work";
            startNextActivity(WorkStepApplyOneAty.class);
        } else {
            AppConfig.buildFlavor = "stu";
            startNextActivity(StuStepApplyOneAty.class);
        }
    }
    
    private void startNextActivity(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        // Finishing here takes this page off the back stack, so Back from step one does not return
        // to it.
        finish();
    }
    
    @Override
    public void leftMenu() {
        finish();
    }
    
    @Override
    public void onResponseSucceed(RequestModel request, ResponseModel bModel, boolean returnCache) {
        super.onResponseSucceed(request, bModel, returnCache);
        if (request instanceof ReqApplyInfo) {
            RespApplyInfo response = (RespApplyInfo)bModel;
            // "0000" counts as success only when an order number came back; otherwise the server
            // message is shown and the user stays here.
            if ("0000".equals(response.getCode())) {
                if (!TextUtils.isEmpty(response.getData().getOrderNo())) {
                    saveLoanInfo(applyAmount, loanTerm, monthlyRepay, response.getData().getOrderNo());
                    goToStepOne();
                } else {
                    MyToast.getInstance(this).show(response.getMsg(), Toast.LENGTH_LONG);
                }
            } else {
                // "1002" also sends the exit-account broadcast before the message is shown.
                if ("1002".equals(response.getCode())) {
                    sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
                    MyToast.getInstance(this).show(response.getMsg(), Toast.LENGTH_LONG);
                    
                }
                if (!TextUtils.isEmpty(response.getMsg())) {
                    MyToast.getInstance(this).show(response.getMsg(), Toast.LENGTH_LONG);
                }
            }
        }
    }
    
    @Override
    public void onResponseFailed(RequestModel request, AccessResult result) {
        super.onResponseFailed(request, result);
        // The no-network case is found by comparing the result content with a string resource and
        // is replaced by a friendlier message; any other content is shown as it is.
        if (getResources().getString(R.string.Error_No_NetData).equals(result.getContent())) {
            Toast.makeText(NewProductDetailAty.this, getResources().getString(R.string.Error_No_Net), Toast.LENGTH_LONG).show();//无网络连接
        } else {
            Toast.makeText(NewProductDetailAty.this, (String)result.getContent(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void finishNow() {
        finish();
    }
}
