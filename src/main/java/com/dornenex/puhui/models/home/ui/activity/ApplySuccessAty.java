/*
 * Shows the confirmation after a loan application is submitted. The message names the student
 * product only when the productType extra equals WLD_00000001_001, so a missing or other value
 * reads as the work product. The button sends a broadcast carrying index 0 and closes the screen,
 * while the title bar's back only closes it.
 */
package com.dornenex.puhui.models.home.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;

/**
 * 借款申请提交成功页面（extra productType：WLD_00000001_001 学生贷，WLD_00000001_002 工薪贷）
 */
public class ApplySuccessAty extends Activity implements View.OnClickListener, NewTitlebar.TitlebarListener {

    private NewTitlebar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applysuccessaty_layout);

        titleBar = (NewTitlebar) findViewById(R.id.custom_applysuccess_ntbar);
        titleBar.setNtBarListener(this);
        titleBar.setTitleText("申请成功");

        String product = "WLD_00000001_001".equals(getIntent().getStringExtra("productType")) ? "学生贷" : "工薪贷";
        ((TextView) findViewById(R.id.applySuccessInfoTxt)).setText("您的" + product + "申请已提交，我们将尽快审核，\n请留意审核结果通知。");
        findViewById(R.id.applySuccessBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.applySuccessBtn:
                // Back to the home tab of the main screen, as the confirm pages' success dialog does.
                Intent intent = new Intent("com.dornenex.puhui.ACTION_CHANGE_MODULE");
                // The extra is keyed by the text of R.string.data rather than a literal, so sender
                // and receiver must use the same resource.
                intent.putExtra(getString(R.string.data), 0);
                sendBroadcast(intent);
                // finish comes after the broadcast, so this screen leaves the stack instead of
                // staying under the screen the broadcast switches to.
                finish();
                break;
        }
    }

    @Override
    public void leftMenu() {
        finish();
    }
}
