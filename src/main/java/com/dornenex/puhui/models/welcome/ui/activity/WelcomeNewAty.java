/*
 * Shows a splash screen with a version line. After 1.5 seconds in the foreground it moves to
 * MainActivity, or to IntroAty if the intro has not been shown yet. The jump is a single Runnable
 * built in onCreate, posted in onResume and removed in onPause. Leaving the screen therefore
 * cancels it, and returning restarts the full delay.
 */
package com.dornenex.puhui.models.welcome.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.solsato.BaseFramework.libraries.common.util.app.AppUtils;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.models.main.ui.activity.MainActivity;

/**
 * @Package com.dornenex.puhui.models.welcome.ui.activity
 * @Description: 欢迎页面
 */

public class WelcomeNewAty extends Activity {
    private TextView versionText;
    private final Handler mHandler = new Handler();
    private Runnable mJumpTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.welcomenewaty_laout);
        versionText = (TextView) findViewById(R.id.txtVersion);
        // Appends element 1 of the array AppUtils.getAppVersion returns for this package name.
        versionText.setText("Copyright © 2016 示例金融 " + AppUtils.getAppVersion(this, "com.dornenex.puhui")[1]);
        mJumpTask = new Runnable() {
            @Override
            public void run() {
                // Reads the flag IntroAty sets, so the intro appears on each launch until the user
                // leaves it by one of its buttons.
                if (MainApplication.isIntroShown()) {
                    startActivity(new Intent(WelcomeNewAty.this, MainActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(WelcomeNewAty.this, IntroAty.class));
                    finish();
                }


            }
        };
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the pending jump keeps a paused splash from starting another activity in the
        // background.
        mHandler.removeCallbacks(mJumpTask);
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        mHandler.postDelayed(mJumpTask, 1500);
    }
}
