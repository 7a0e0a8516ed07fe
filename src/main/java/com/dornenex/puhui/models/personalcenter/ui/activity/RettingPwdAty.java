/*
 * Shows the reset-password screen layout with its title set in the title bar. It closes when the
 * title bar's left button is pressed or when finishNow is called.
 */
package com.dornenex.puhui.models.personalcenter.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.ui.activity.BaseNetActivity;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;

/**
 * 重置密码页面
 *
 */
public class RettingPwdAty extends BaseNetActivity implements View.OnClickListener, NewTitlebar.TitlebarListener {
    private NewTitlebar titlebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rettingaty_layout);
        titlebar = (NewTitlebar) findViewById(R.id.custom_ntbar);
        titlebar.setTitleText("重置密码");
        titlebar.setNtBarListener(this);
    }

    @Override
    protected void finishNow() {
        finish();
    }

    @Override
    public void leftMenu() {
        finish();
    }

    @Override
    public void onClick(View v) {
    }

}
