/*
 * Lists two account-security entries, one to change the login password and one to change the trade
 * password, and each opens its own screen when tapped. The title bar's back action closes this
 * screen. The trade-password entry is shown only when the logged-in user info reports a non-empty
 * trade-password setting flag.
 */
package com.dornenex.puhui.models.more.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;
import com.dornenex.puhui.models.personalcenter.ui.view.CommonColumns;

/**
 * 功能:账号与安全
 */

public class AccountSafeAty extends Activity implements View.OnClickListener, NewTitlebar.TitlebarListener {

    private NewTitlebar titlebar;
    private CommonColumns loginPwdColumns, tradePwdColumns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accountsafeaty_layout);

        titlebar = (NewTitlebar) findViewById(R.id.custom_accountsafe_ntbar);
        titlebar.setTitleText("账号与安全");
        titlebar.setNtBarListener(this);

        loginPwdColumns = (CommonColumns) findViewById(R.id.updateLogPwdCustomColumns);
        loginPwdColumns.hideLeftIcon(true);
        loginPwdColumns.setOnClickListener(this);

        tradePwdColumns = (CommonColumns) findViewById(R.id.updateTradeCustomColumns);
        tradePwdColumns.hideLeftIcon(true);
        tradePwdColumns.setOnClickListener(this);

        // The flag is checked only here in onCreate, so the visibility does not follow later
        // changes to it until the activity is created again. Null and empty both hide the entry.
        if (TextUtils.isEmpty(MainApplication.getUserInfo().getIsSettingTradePwd())) {
            tradePwdColumns.setVisibility(View.GONE);
        } else {
            tradePwdColumns.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id. The two columns are the only views given this
        // listener here.
        switch (v.getId()) {
            case R.id.updateLogPwdCustomColumns:
                startActivity(new Intent(this, UpdateLoginPwdAuthenticationAty.class));
                break;
            case R.id.updateTradeCustomColumns:
                startActivity(new Intent(this, UpdateTradePwdAty.class));
                break;
        }
    }

    @Override
    public void leftMenu() {
        finish();
    }
}
