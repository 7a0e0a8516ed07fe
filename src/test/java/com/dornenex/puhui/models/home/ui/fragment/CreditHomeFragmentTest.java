/*
 * Drives MainActivity's home tab under Robolectric against the server from TestSupport.server().
 * Each test builds the activity and uses TestSupport.waitFor to wait for replies to land. It then
 * checks the banner pager, the message badge, the loan/credit child fragments or the toasts. Tests
 * that change server-side banners or handlers restore them in a finally block, so the change is
 * undone even when an assertion fails. setUp clears the saved user and MyToast's static toast, so
 * no login or toast carries over from an earlier test.
 */
package com.dornenex.puhui.models.home.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dornenex.puhui.R;
import com.dornenex.puhui.TestSupport;
import com.dornenex.puhui.bases.AppConfig;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.UserInfo;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.models.home.network.resmodel.RespHotCreditCardListModel;
import com.dornenex.puhui.models.main.ui.activity.CommonWebViewAty;
import com.dornenex.puhui.models.main.ui.activity.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import server.Call;
import server.HomeEndpoints;
import server.StubServer;
import server.Store;

/** The home tab's banners, pull to refresh, message badge, loan/credit tabs, failures. */
@RunWith(RobolectricTestRunner.class)
public class CreditHomeFragmentTest {

    /**
     * Taken anew in setUp; the tests register handlers on it and reach its Store through
     * server.store().
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // An empty UserInfo leaves the app logged out unless a test logs in through
        // TestSupport.logIn before the activity is built.
        MainApplication.saveUserInfo(new UserInfo());
        // Clears the static toast MyToast holds, so one from an earlier test is not reused.
        MyToast.myToast = null;
    }

    /**
     * setup() takes the activity through create, start and resume, and the idle then runs the work
     * queued during startup before any view is read.
     */
    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
        return main;
    }

    /**
     * The ConvenientBanner's first child is the ViewPager it pages with; the adapter count is the
     * number of banners loaded.
     */
    private static ViewPager pager(MainActivity main) {
        return (ViewPager) ((ConvenientBanner) main.findViewById(R.id.convenientBanner)).getChildAt(0);
    }

    @Test
    public void bannersTurnInIndexOrderAndATapOpensItsPage() {
        MainActivity main = main();
        ViewPager pager = pager(main);
        String host = main.getString(R.string.Url_Server);
        // the server holds them as indexNo 2, 1, 3
        List<String> sorted = Arrays.asList(host + "h5/img/banner_2.png", host + "h5/img/banner_1.png", host + "h5/img/banner_3.png");
        // Sorting by indexNo gives banner_2 (1), banner_1 (2), banner_3 (3); the wait also needs
        // all three in the pager before positions are checked.
        TestSupport.waitFor(() -> sorted.equals(AppConfig.pendingRequests) && pager.getAdapter().getCount() == 3);
        assertEquals(0, pager.getCurrentItem());
        // Moving the main looper clock on by 3000 ms lets the automatic turn fire, so the pager
        // goes from item 0 to item 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, pager.getCurrentItem());

        // A tap on a page starts CommonWebViewAty with the banner's link as web_url and sharing
        // switched on.
        pager.getChildAt(1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebViewAty.class.getName(), intent.getComponent().getClassName());
        assertEquals(host + "h5/b_stu", intent.getStringExtra("web_url"));
        assertTrue(intent.getBooleanExtra("is_share", false));

        // offline: a tap only says so
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the click must start nothing and toast Error_No_Net instead.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pager.getChildAt(0).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.Error_No_Net), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullToRefreshReloadsBannersAndBadge() {
        // banners.get(0) is banner_1, held with indexNo 2; the test changes it below and restores
        // it in finally.
        HomeEndpoints.Banner first = HomeEndpoints.of(server).banners.get(0);
        // Logging in before the activity is built makes the home tab fetch this user's message
        // count.
        Store.User user = TestSupport.logIn(server.store(), "x", new UserInfo());
        MainActivity main = main();
        TextView badge = (TextView) main.findViewById(R.id.messageNumTxt);
        TestSupport.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString()); // the welcome message
        String host = main.getString(R.string.Url_Server);
        // Waits for the first banner load, so the check at position 0 later sees the reload and
        // not this load.
        TestSupport.waitFor(() -> (host + "h5/img/banner_2.png").equals(AppConfig.pendingRequests.get(0)));

        // A new message on the server should raise the badge from 1 to 2 once it reloads.
        HomeEndpoints.sendMessage(server, user, "还款提醒", "您的账单将于3日后到期");
        first.indexNo = "0"; // banner 1 goes first
        PullToRefreshScrollView refresh = (PullToRefreshScrollView) main.findViewById(R.id.refreshableLLyt);
        try {
            // Setting refreshing from code runs the same reload a pull does; the wait needs it
            // finished and the badge at 2.
            refresh.setRefreshing(true);
            TestSupport.waitFor(() -> !refresh.isRefreshing() && "2".equals(badge.getText().toString()));
            // With indexNo 0, banner_1 now sorts before banner_2 (1), so its image is requested
            // first.
            assertEquals(host + "h5/img/banner_1.png", AppConfig.pendingRequests.get(0));
            assertEquals(3, pager(main).getAdapter().getCount());
        } finally {
            // Puts back the server's order for the tests after this one.
            first.indexNo = "2";
        }
    }

    @Test
    public void aStaleLoginHidesTheBadgeAndBannersTakenDownLeaveTheBannerEmpty() {
        Store.User user = TestSupport.logIn(server.store(), "x", new UserInfo());
        MainActivity main = main();
        View badge = main.findViewById(R.id.messageNumTxt);
        // Waits for both the badge and all three banners, so the changes below are seen through a
        // refresh and not the first load.
        TestSupport.waitFor(() -> badge.getVisibility() == View.VISIBLE && pager(main).getAdapter().getCount() == 3);

        HomeEndpoints home = HomeEndpoints.of(server);
        // Copies the banners before clearing, so the finally block can put the same objects back.
        HomeEndpoints.Banner[] banners = home.banners.toArray(new HomeEndpoints.Banner[0]);
        home.banners.clear();
        server.store().login(user); // logged in elsewhere: this token is stale ("1002")
        try {
            PullToRefreshScrollView refresh = (PullToRefreshScrollView) main.findViewById(R.id.refreshableLLyt);
            refresh.setRefreshing(true);
            // The stale token makes the badge request fail its login check, and the wait needs the
            // badge hidden and the refresh ended.
            TestSupport.waitFor(() -> !refresh.isRefreshing() && badge.getVisibility() == View.GONE);
            // A layout pass plus idling lets the pager catch up with the emptied list before its
            // count is read.
            main.getWindow().getDecorView().requestLayout();
            TestSupport.idle();
            assertEquals(0, pager(main).getAdapter().getCount());
        } finally {
            // Restores the three banners for later tests.
            home.banners.addAll(Arrays.asList(banners));
        }
    }

    @Test
    public void loanAndCreditTabsSwitchTheChildFragments() {
        MainActivity main = main();
        // MainActivity's fragment tagged "0" is the home tab; its child fragments are tagged "0"
        // for loan and "1" for credit, as the instanceof checks below confirm.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("0");
        // Tapping the credit tab should show child "1", hide "0" and recolour both tab labels.
        main.findViewById(R.id.creditFLyt).performClick();
        TestSupport.idle();
        assertShown(home, "1", "0");
        assertEquals(Color.parseColor("#3C85FF"), ((TextView) main.findViewById(R.id.txtWhitecredit)).getCurrentTextColor());
        assertEquals(Color.parseColor("#929292"), ((TextView) main.findViewById(R.id.txtWhiteloan)).getCurrentTextColor());
        main.findViewById(R.id.newloanFLyt).performClick();
        TestSupport.idle();
        assertShown(home, "0", "1");
        assertEquals(Color.parseColor("#e85f72"), ((TextView) main.findViewById(R.id.txtWhiteloan)).getCurrentTextColor());
        assertTrue(home.getChildFragmentManager().findFragmentByTag("0") instanceof LoanFragmentNew);
        assertTrue(home.getChildFragmentManager().findFragmentByTag("1") instanceof CreditFragmentNew);
        // the credit tab's cards are saved now, not into the next test's database
        TestSupport.waitFor(() -> DataSupport.findAll(RespHotCreditCardListModel.class).size() == 5);
    }

    /**
     * Looks both tags up in the home fragment's child manager; a missing tag ends in a
     * NullPointerException, not an assertion failure.
     */
    private static void assertShown(Fragment home, String shown, String hidden) {
        assertFalse(home.getChildFragmentManager().findFragmentByTag(shown).isHidden());
        assertTrue(home.getChildFragmentManager().findFragmentByTag(hidden).isHidden());
    }

    @Test
    public void aFailedBannerRequestShowsItsToastAndEndsTheRefresh() {
        // Replaces the Home_GetAdvertiseByType handler with an empty HTTP 500 reply, so every
        // banner request fails during this test.
        server.on("Home_GetAdvertiseByType", call -> new Call.Raw(500, new byte[0], "text/plain"));
        try {
            MainActivity main = main();
            PullToRefreshScrollView refresh = (PullToRefreshScrollView) main.findViewById(R.id.refreshableLLyt);
            refresh.setRefreshing(true);
            // The toast carries the status code of the failed response.
            TestSupport.waitFor(() -> "服务器响应异常，状态码为: 500".equals(ShadowToast.getTextOfLatestToast()));
            // The refresh must end even though its banner request failed.
            TestSupport.waitFor(() -> !refresh.isRefreshing());
        } finally {
            // Registering the home endpoints again restores the banner handler that server.on
            // replaced.
            HomeEndpoints.register(server);
        }
    }
}
