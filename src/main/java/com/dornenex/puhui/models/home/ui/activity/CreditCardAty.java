/*
 * Shows the credit card channel in a WebView, loading the address passed under the R.string.data
 * extra with JavaScript enabled. With no address the screen closes at once, before webView is
 * assigned, which is why onBackPressed checks it for null. The title bar's back goes through
 * onBackPressed, so both kinds of back step through page history first.
 */
package com.dornenex.puhui.models.home.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;

/**
 * 信用卡频道H5页面，地址由启动方通过R.string.data传入
 */
public class CreditCardAty extends Activity implements NewTitlebar.TitlebarListener {

    private NewTitlebar titleBar;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creditcardaty_layout);

        titleBar = (NewTitlebar) findViewById(R.id.custom_creditcard_ntbar);
        titleBar.setNtBarListener(this);
        titleBar.setTitleText("信用卡");

        String url = getIntent().getStringExtra(getString(R.string.data));
        if (TextUtils.isEmpty(url)) {
            // return keeps onCreate from setting up the WebView after finish has been requested.
            finish();
            return;
        }
        webView = (WebView) findViewById(R.id.creditCardWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links inside the channel open in this page rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public void leftMenu() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back walks the channel's page history first, then closes the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
