/*
 * Shows a two-row menu for changing the trade password: one row opens a screen for users who
 * remember it, the other opens the forgotten-password flow. onCreate connects the title bar's back
 * button to leftMenu and both rows to onClick, which chooses the target screen from the clicked
 * view's id.
 */
package com.dornenex.puhui.models.more.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solsato.BaseFramework.libraries.common.util.app.AppUtils;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.ui.activity.BaseNetActivity;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;
import com.dornenex.puhui.models.personalcenter.ui.view.CommonColumns;

public class UpdateTradePwdAty extends BaseNetActivity implements View.OnClickListener, NewTitlebar.TitlebarListener {
	private NewTitlebar titleBar;
	private CommonColumns rememberTradeColumns, forgetTradeColumns;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatetradepwd_layout);

		titleBar = (NewTitlebar) findViewById(R.id.custom_updatetradepwd_ntbar);
		titleBar.setTitleText("修改交易密码");
		titleBar.setNtBarListener(this);

		rememberTradeColumns = (CommonColumns) findViewById(R.id.rememberTradeCustomColumns);
		rememberTradeColumns.hideLeftIcon(true);
		rememberTradeColumns.setOnClickListener(this);

		forgetTradeColumns = (CommonColumns) findViewById(R.id.forgetTradeCustomColumns);
		forgetTradeColumns.hideLeftIcon(true);
		forgetTradeColumns.setOnClickListener(this);
	}

	@Override
	public void leftMenu() {
		// Hides the soft keyboard before finishing so it does not stay open over the previous
		// screen.
		AppUtils.hideKeyboard(this);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rememberTradeCustomColumns:
			startActivity(new Intent(this, RememberTradeAuthenticationPwdAty.class));
			break;
		case R.id.forgetTradeCustomColumns:
			startActivity(new Intent(this, ForgetTradePwdAty.class));
			break;
		}
	}

	@Override
	protected void finishNow() {
		finish();
	}
}
