/*
 * Shows the about page in a WebView under a title bar whose back action closes the screen.
 * onCreate sets the JavaScript and layout options and installs a client that swallows every
 * in-page navigation. It then loads a URL built from two string resources, and each time a page
 * finishes loading, the client calls the page's version function with the app version string.
 */
package com.dornenex.puhui.models.more.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solsato.BaseFramework.libraries.common.util.app.AppUtils;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;

/**
 * 功能:关于界面
 */

public class AboutAty extends Activity implements View.OnClickListener, NewTitlebar.TitlebarListener {

    NewTitlebar titlebar;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutaty_layout);

        titlebar = (NewTitlebar) findViewById(R.id.custom_productdetails_ntbar);
        titlebar.setTitleText("关于我们");
        titlebar.setNtBarListener(this);

        webView = (WebView) findViewById(R.id.wbViewAbout);

        webView.setWebChromeClient(new WebChromeClient());

        WebSettings settingsWeb = webView.getSettings();
        // 启⽤支持JavaScript
        settingsWeb.setJavaScriptEnabled(true);
        settingsWeb.setJavaScriptCanOpenWindowsAutomatically(true);
        settingsWeb.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //将图片调整到适合webView的⼤⼩
        settingsWeb.setUseWideViewPort(true);
        // 缩放至屏幕大小
        settingsWeb.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new WebViewClient() {
            // 拦截页面内的所有跳转
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The URL is consumed with no other handling, so a tapped link leaves the current
                // page in place.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 把版本号传给页面
                String resultStr = AppUtils.getAppVersion(AboutAty.this, "com.dornenex.puhui")[1];
                // This runs after every finished load, not only the first. The version text goes
                // between single quotes as it is, and element 1 of the array is used here, while
                // FeedBackAty sends element 0. JavaScript must stay enabled above or this call
                // does nothing.
                webView.loadUrl("javascript:version('" + resultStr + "')");
            }
        });
        // The final URL is the H5 server resource followed directly by the about path, with no
        // separator added.
        webView.loadUrl(getString(R.string.H5_UrlServer) + getString(R.string.aboutUrl));
    }

    @Override
    public void leftMenu() {
        finish();
    }

    @Override
    public void onClick(View v) {
    }
}
