/*
 * Hosts two tabs, announcements and personal messages, as fragments in one container, and switches
 * between them by hiding and showing rather than replacing. Each fragment is tagged with its tab
 * index. onCreate looks the fragments up by tag first, so instances the fragment manager kept
 * across a recreation are reused instead of being added a second time. tabIdx records the tab on
 * screen and starts at -1, so the first showTab call always runs.
 */
package com.dornenex.puhui.models.home.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;
import com.dornenex.puhui.models.home.ui.fragment.AnnouncementFragment;
import com.dornenex.puhui.models.home.ui.fragment.PersonalMsgFragment;

/**
 * 消息中心：公告与个人消息两个页签
 */
public class MessageAty extends FragmentActivity implements View.OnClickListener, NewTitlebar.TitlebarListener {

    public static final int ANNOUNCEMENTINDEX = 0;
    public static final int PERSONALMSGINDEX = 1;

    private NewTitlebar titleBar;
    private TextView announcementTabTxt;
    private TextView personalMsgTabTxt;
    /** Each fragment is created on its first show, so a tab's list is requested only when opened. */
    private Fragment announcementFragment;
    private Fragment personalMsgFragment;
    private int tabIdx = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messageaty_layout);

        titleBar = (NewTitlebar) findViewById(R.id.custom_message_ntbar);
        titleBar.setNtBarListener(this);
        titleBar.setTitleText("消息中心");

        announcementTabTxt = (TextView) findViewById(R.id.announcementTabTxt);
        announcementTabTxt.setOnClickListener(this);
        personalMsgTabTxt = (TextView) findViewById(R.id.personalMsgTabTxt);
        personalMsgTabTxt.setOnClickListener(this);

        // On a first start both lookups return null, and showTab creates the fragment for
        // whichever tab is opened.
        announcementFragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(ANNOUNCEMENTINDEX));
        personalMsgFragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(PERSONALMSGINDEX));
        showTab(ANNOUNCEMENTINDEX);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.announcementTabTxt:
                showTab(ANNOUNCEMENTINDEX);
                break;
            case R.id.personalMsgTabTxt:
                showTab(PERSONALMSGINDEX);
                break;
        }
    }

    /**
     * 切换页签：隐藏当前页，显示（首次时创建）选中页，并标红选中页签
     */
    private void showTab(int idx) {
        // Tapping the tab already on screen does nothing, which also avoids committing an empty
        // transaction.
        if (idx == tabIdx) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every existing fragment is hidden before the chosen one is shown or added, so at most
        // one is visible whatever was showing before.
        if (announcementFragment != null) {
            transaction.hide(announcementFragment);
        }
        if (personalMsgFragment != null) {
            transaction.hide(personalMsgFragment);
        }
        if (idx == ANNOUNCEMENTINDEX) {
            if (announcementFragment == null) {
                announcementFragment = new AnnouncementFragment();
                transaction.add(R.id.messageContentFLyt, announcementFragment, String.valueOf(ANNOUNCEMENTINDEX));
            } else {
                transaction.show(announcementFragment);
            }
        } else {
            if (personalMsgFragment == null) {
                personalMsgFragment = new PersonalMsgFragment();
                transaction.add(R.id.messageContentFLyt, personalMsgFragment, String.valueOf(PERSONALMSGINDEX));
            } else {
                transaction.show(personalMsgFragment);
            }
        }
        // This lets the switch go through even after state has been saved, at the cost that the
        // change may not survive a restore.
        transaction.commitAllowingStateLoss();
        tabIdx = idx;
        // Both tabs are recoloured on every switch, so the tab left behind returns to the inactive
        // colour.
        announcementTabTxt.setTextColor(Color.parseColor(idx == ANNOUNCEMENTINDEX ? "#e85f72" : "#929292"));
        personalMsgTabTxt.setTextColor(Color.parseColor(idx == PERSONALMSGINDEX ? "#e85f72" : "#929292"));
    }

    @Override
    public void leftMenu() {
        finish();
    }
}
