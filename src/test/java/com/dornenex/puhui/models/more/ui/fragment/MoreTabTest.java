/*
 * Covers the More tab of MainActivity and the screens it opens: account safety, settings, about,
 * feedback, cache clearing and the customer-service number. setUp gives each test the server's
 * store, an empty saved UserInfo and no leftover MyToast. loggedIn() logs a store user in on
 * demand, so tests first check the logged-out behaviour and then the logged-in one. The tab starts
 * screens by intent, which the tests read through started() or pass to Robolectric.buildActivity
 * to drive the next screen.
 */
package com.dornenex.puhui.models.more.ui.fragment;

import static com.dornenex.puhui.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dornenex.puhui.R;
import com.dornenex.puhui.TestSupport;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.UserInfo;
import com.dornenex.puhui.bases.utils.DataCleanManager;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.models.main.ui.activity.MainActivity;
import com.dornenex.puhui.models.more.ui.activity.AboutAty;
import com.dornenex.puhui.models.more.ui.activity.AccountSafeAty;
import com.dornenex.puhui.models.more.ui.activity.FeedBackAty;
import com.dornenex.puhui.models.more.ui.activity.SettingAty;
import com.dornenex.puhui.models.personalcenter.ui.activity.LoginAty;
import com.pay.common.util.DigestUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import server.Store;

/** The More tab's settings, account safety, about, feedback, clear cache and customer service. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

    private Store store;

    @Before
    public void setUp() {
        store = TestSupport.server().store();
        // Saves a blank UserInfo so each test begins logged out.
        MainApplication.saveUserInfo(new UserInfo());
        // Clears the static MyToast field, which would otherwise carry over from an earlier test
        // in the same process.
        MyToast.myToast = null;
    }

    /** A user of the stand-in, logged in on this device. */
    private Store.User loggedIn() {
        // logIn takes the password as its MD5 digest.
        return TestSupport.logIn(store, DigestUtil.md5("secret12"), new UserInfo());
    }

    private static MainActivity moreTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.morelLyt);
        return main;
    }

    /**
     * Removes the next started intent, fails with a message if none was started, and returns the
     * class name it targets.
     */
    private static String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return intent.getComponent().getClassName();
    }

    @Test
    public void settingsAndAccountSafetyOpenWithTheRowsTheFlagsAllow() {
        MainActivity main = moreTab();
        click(main, R.id.accountSafe);
        assertEquals(LoginAty.class.getName(), started(main));
        click(main, R.id.settinglLyt);
        // Rebuilds the screen from the started intent, so it runs with whatever the tab passed.
        SettingAty settings = Robolectric.buildActivity(SettingAty.class, shadowOf(main).getNextStartedActivity()).setup().get();
        click(settings, R.id.ntbar_left_menu);
        assertTrue(settings.isFinishing());

        Store.User user = loggedIn();
        click(main, R.id.accountSafe);
        Activity safety = Robolectric.buildActivity(AccountSafeAty.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, safety.findViewById(R.id.updateLogPwdCustomColumns).getVisibility());
        // Without a trade password, the change-trade-password row is hidden.
        assertEquals(View.GONE, safety.findViewById(R.id.updateTradeCustomColumns).getVisibility());

        // once a trade password exists, coming back to the tab learns it and the row shows
        user.data.put("makemoney.payPassword", "digest");
        // Leaving for the home tab and coming back makes the tab refresh the user info from the
        // server.
        click(main, R.id.homelLyt);
        click(main, R.id.morelLyt);
        TestSupport.waitFor(() -> "true".equals(MainApplication.getUserInfo().getIsSettingTradePwd()));
        click(main, R.id.accountSafe);
        safety = Robolectric.buildActivity(AccountSafeAty.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, safety.findViewById(R.id.updateTradeCustomColumns).getVisibility());
    }

    @Test
    public void aboutLoadsTheServersPageAndGivesItTheVersion() throws Exception {
        MainActivity main = moreTab();
        click(main, R.id.aboutCustomColumns);
        AboutAty about = Robolectric.buildActivity(AboutAty.class, shadowOf(main).getNextStartedActivity()).setup().get();
        WebView web = (WebView) about.findViewById(R.id.wbViewAbout);
        // The about page is the H5 server base plus aboutUrl.
        String url = about.getString(R.string.H5_UrlServer) + "aboutUrl";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Fetches the page itself to confirm it defines the version function that the screen
        // calls.
        try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("function version(v)"));
        }
        // Finishing the load makes the screen call that function with the app version, 1.0.0 here.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals("javascript:version('1.0.0')", shadowOf(web).getLastLoadedUrl());

        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the tap only shows the network-error toast and starts nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(main, R.id.aboutCustomColumns);
        assertEquals(main.getString(R.string.NetworkError), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void feedbackIsStoredForTheUserAndClosesTheScreen() {
        MainActivity main = moreTab();
        click(main, R.id.feedbackCustomColumns);
        assertEquals(LoginAty.class.getName(), started(main));
        // Opened directly while logged out, submitting sends the user to login and closes the
        // screen.
        FeedBackAty loggedOut = Robolectric.buildActivity(FeedBackAty.class).setup().get();
        ((TextView) loggedOut.findViewById(R.id.etfeedback)).setText("很好用");
        click(loggedOut, R.id.feedbackBtn);
        assertEquals(LoginAty.class.getName(), started(loggedOut));
        assertTrue(loggedOut.isFinishing());

        Store.User user = loggedIn();
        click(main, R.id.feedbackCustomColumns);
        FeedBackAty feedback = Robolectric.buildActivity(FeedBackAty.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView text = (TextView) feedback.findViewById(R.id.etfeedback);
        // Blank text counts as empty, so input of only spaces brings the fill-in toast.
        text.setText("   ");
        click(feedback, R.id.feedbackBtn);
        assertEquals("请填写您的宝贵意见", ShadowToast.getTextOfLatestToast());
        text.setText("希望增加还款提醒");
        click(feedback, R.id.feedbackBtn);
        TestSupport.waitFor(feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The store keeps feedback per user as a list of maps, with the text under content.
        List<?> sent = (List<?>) user.data.get("more.feedback");
        assertEquals("希望增加还款提醒", ((Map<?, ?>) sent.get(0)).get("content"));
    }

    @Test
    public void clearCacheShowsTheSizeAndEmptiesTheCache() throws Exception {
        // Writes a 4096-byte file into the external cache, so the row has a size to show.
        File cache = new File(DataCleanManager.getExternaLCache());
        cache.mkdirs();
        File junk = new File(cache, "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        MainActivity main = moreTab();
        TextView size = (TextView) main.findViewById(R.id.clearCache).findViewById(R.id.txtRightContent);
        // The row shows the cache size in KB.
        assertTrue(size.getText().toString().endsWith("KB"));
        click(main, R.id.clearCache);
        TestSupport.waitFor(() -> "缓存清除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(junk.exists());
        // After clearing, the file is gone and the size text is empty.
        assertEquals("", size.getText().toString());
    }

    @Test
    public void customerServiceDialsTheNumber() {
        MainActivity main = moreTab();
        TextView number = (TextView) main.findViewById(R.id.callCenterCustomColumns).findViewById(R.id.txtRightContent);
        assertEquals("400-000-0000", number.getText().toString());
        click(main, R.id.callCenterCustomColumns);
        Intent dial = shadowOf(main).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }
}
