/*
 * Shows the settings screen with its title bar; the title bar's back action and finishNow both
 * simply close the activity, and onClick does nothing.
 */
package com.dornenex.puhui.models.more.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.ui.activity.BaseNetActivity;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;

public class SettingAty extends BaseNetActivity implements View.OnClickListener,NewTitlebar.TitlebarListener{

	NewTitlebar titleBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingaty_layout);
		
	      titleBar = (NewTitlebar)findViewById(R.id.custom_productdetails_ntbar);
	      titleBar.setTitleText("设置");
	      titleBar.setNtBarListener(this);
	}

	/**
	 * Closes without hiding the keyboard, unlike the password screens in this package.
	 */
	@Override
	public void leftMenu() {
		finish();
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void finishNow() {
		finish();
	}

}
