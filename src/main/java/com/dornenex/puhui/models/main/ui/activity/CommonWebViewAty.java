/*
 * Shows a web page in a full-screen WebView under a title bar. The bar has a back arrow that steps
 * back through page history before closing, a cross that closes at once, and an optional share
 * button. The URL, title and share flag come from intent extras, and an empty URL ends the
 * activity immediately. A nested WebViewClient shows a loading dialog while each page loads and
 * cancels pages with certificate errors. It also closes the screen with a toast when a navigation
 * URL contains a fixed path.
 */
package com.dornenex.puhui.models.main.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.ui.dialog.DialogManager;
import com.dornenex.puhui.models.home.ui.dialog.ShareDialog;

public class CommonWebViewAty extends Activity implements View.OnClickListener {
    private WebView webView;
    private String webUrl;
    private Context activity;
    /**
     * One dialog manager is shared by every page load, so each show in onPageStarted is paired
     * with a dismiss in onPageFinished or onReceivedError.
     */
    private DialogManager loadingDialog=new DialogManager();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_webview_layout);
        activity = this;

        webUrl= this.getIntent().getStringExtra("web_url");
        // The title falls back to the app name when the extra is missing, and only a true is_share
        // extra makes the share icon visible.
        setupTitleBar(this.getIntent().getStringExtra("activity_title"),this.getIntent().getBooleanExtra("is_share",false));
        // An empty or missing URL finishes the activity before the WebView is looked up or
        // configured.
        if(TextUtils.isEmpty(webUrl)){
            this.finish();
        }else{
            webView=(WebView) CommonWebViewAty.this.findViewById(R.id.common_webview);
            webView.setWebViewClient(new WebClient());// 通过 WebViewClient 来处理网页需要的响应
            webView.setVerticalScrollbarOverlay(true);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true); // 设置WebView属性，能够执行 JavaScript 脚本
            webView.loadUrl(webUrl);
        }
    }

    public void setupTitleBar(String title,Boolean sharing){
        TextView activity_title=(TextView) this.findViewById(R.id.txt_title_content);
        ImageView img_social_share=(ImageView) this.findViewById(R.id.img_social_share);
        if(TextUtils.isEmpty(title)){
            activity_title.setText(this.getString(R.string.app_name));
        }else{
            activity_title.setText(title);
        }
        if(sharing){
            img_social_share.setVisibility(View.VISIBLE);
        }

        this.findViewById(R.id.img_arrow_left).setOnClickListener(this);
        this.findViewById(R.id.img_cross_left).setOnClickListener(this);
        img_social_share.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_arrow_left: {
                // Back steps through the WebView history first and closes the screen only when
                // there is nowhere left to go; the hardware back key in onBackPressed follows the
                // same rule.
                if(webView.canGoBack()){
                    webView.goBack();
                }else{
                    finish();
                }
                break;
            }
            case R.id.img_cross_left: {
                finish();
                break;
            }
            case R.id.img_social_share: {
                // The share dialog carries a fixed text resource plus the URL this screen was
                // opened with, not the page currently shown.
                ShareDialog shareDialog=new ShareDialog(this,this.getString(R.string.social_share_ad_content), webUrl);
                shareDialog.show();
            }
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            super.onBackPressed();
        }
    }

    final class WebClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A navigation whose URL contains this path ends the flow: the screen closes, a
            // success toast appears, and returning true stops the WebView from loading it. Any
            // other URL returns false so the WebView loads it itself.
            if (url.contains("ios/wolaidai/skip")){
                finish();
                Toast.makeText(activity,"银行卡绑定成功",Toast.LENGTH_SHORT).show();
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();// 证书有误时不加载页面
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loadingDialog.showDialog(activity, 0);

        };

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadingDialog.dismissDialog();
        };

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Dismissing on errors too keeps the loading dialog from staying up when a page fails.
            loadingDialog.dismissDialog();
        }
    }
}
