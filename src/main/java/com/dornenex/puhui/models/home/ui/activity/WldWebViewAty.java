/*
 * Shows an AlrorexSdkWebView under a title bar titled "信用信息". The title bar's back action simply
 * finishes the activity.
 */
package com.dornenex.puhui.models.home.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import co.alrorex.comm.witget.AlrorexSdkWebView;

import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;

/**
 * 信用信息页面
 */
public class WldWebViewAty extends Activity implements NewTitlebar.TitlebarListener {
	
	/** 自定义标题 */
    private NewTitlebar titleBar;
    
    /** 信用信息网页 */
    private AlrorexSdkWebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wldwebview_layout);
		
		titleBar = (NewTitlebar) findViewById(R.id.custom_wldwebview_ntbar);
		titleBar.setNtBarListener(this);
		titleBar.setTitleText("信用信息");
		
		webView = (AlrorexSdkWebView) findViewById(R.id.alrorexSdkWebView);
		// The web view receives the intent that launched this activity, and it is then focused
		// from touch.
		webView.setIntent(getIntent());
		webView.requestFocusFromTouch();
	}

	@Override
	public void leftMenu() {
		finish();
	}

}
