/*
 * Tests the message centre against a fresh StubServer from TestSupport. It covers the home badge
 * count, opening the centre from it, the notice and personal tabs, reading a message, paging by
 * pull gestures, and the logged-out and stale-login cases. setUp saves an empty user and resets
 * the static toast holder before each test. The helpers turn a pull-to-refresh id into its inner
 * ListView and read or count rows with header views skipped. Most checks poll with
 * TestSupport.waitFor because list contents and the badge change only after server requests
 * complete.
 */
package com.dornenex.puhui.models.home.ui.activity;

import static com.dornenex.puhui.TestSupport.drag;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dornenex.puhui.R;
import com.dornenex.puhui.TestSupport;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.UserInfo;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.models.main.ui.activity.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.HomeEndpoints;
import server.StubServer;
import server.Store;

/** The message centre from the home badge; reading a message lowers the count. */
@RunWith(RobolectricTestRunner.class)
public class MessageAtyTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        MainApplication.saveUserInfo(new UserInfo());
        // MyToast.myToast is static, so it is reset here to keep one test's toast object out of
        // the next.
        MyToast.myToast = null;
    }

    private static ListView list(MessageAty aty, int id) {
        return ((PullToRefreshListView) aty.findViewById(id)).getRefreshableView();
    }

    /** The item view of a row shown (the list's first child is its header). */
    private static View row(ListView list, int row) {
        // getChildAt also counts the header, so the header count is added: with one header, row 0
        // is child 1. It indexes only on-screen children, so this suits rows currently visible.
        return list.getChildAt(row + list.getHeaderViewsCount());
    }

    private static String title(ListView list, int row) {
        return ((TextView) row(list, row).findViewById(R.id.repaymentStateTxt)).getText().toString();
    }

    @Test
    public void badgeOpensTheCentreAndReadingAMessageLowersTheCount() {
        Store.User user = TestSupport.logIn(server.store(), "x", new UserInfo());
        // One message is added to what the new account already has; the badge waits for 2 and the
        // list later shows two rows, the new one above a welcome entry.
        HomeEndpoints.sendMessage(server, user, "审核通过", "您的借款申请已审核通过");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = (TextView) main.findViewById(R.id.messageNumTxt);
        TestSupport.waitFor(() -> "2".equals(badge.getText().toString()) && badge.getVisibility() == View.VISIBLE);

        main.findViewById(R.id.messageLLyt).performClick();
        // The badge hides on the click itself, before the centre has asked the server anything.
        assertEquals(View.GONE, badge.getVisibility());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageAty.class.getName(), intent.getComponent().getClassName());
        MessageAty aty = Robolectric.buildActivity(MessageAty.class, intent).setup().get();

        ListView notices = list(aty, R.id.announcementMainlist);
        // At least three children means the header plus two or more notice rows.
        TestSupport.waitFor(() -> notices.getChildCount() >= 3);
        assertEquals("系统维护通知", title(notices, 0));

        aty.findViewById(R.id.personalMsgTabTxt).performClick();
        TestSupport.idle();
        ListView messages = list(aty, R.id.messageMainlist);
        // Exactly three children: the header and the two personal rows.
        TestSupport.waitFor(() -> messages.getChildCount() == 3);
        assertEquals("审核通过", title(messages, 0));
        assertEquals("欢迎注册", title(messages, 1));
        View row = row(messages, 0);
        // The unread marker shows before the row is opened. Clicking expands the body at once, but
        // the marker disappears only later, hence the wait that follows.
        assertEquals(View.VISIBLE, row.findViewById(R.id.repaymentStateImg).getVisibility());
        row.findViewById(R.id.repaymentStateLLyt).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.repaymentMessageLLyt).getVisibility());
        TestSupport.waitFor(() -> row.findViewById(R.id.repaymentStateImg).getVisibility() == View.GONE);

        // back on the home tab the count is asked again
        main.findViewById(R.id.personalcenterlLyt).performClick();
        TestSupport.idle();
        main.findViewById(R.id.homelLyt).performClick();
        // Two unread minus the one just opened leaves 1 on the badge.
        TestSupport.waitFor(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));
    }

    private static int rows(ListView list) {
        // Counts from the adapter rather than child views, so rows scrolled off screen count too;
        // a list with no adapter yet has zero rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    @Test
    public void pullingUpPagesOnByTheCursorAndPullingDownStartsOver() {
        Store.User user = TestSupport.logIn(server.store(), "x", new UserInfo());
        // Eleven sent plus the welcome message is twelve, so a first page of ten leaves two for
        // the next page.
        for (int i = 1; i <= 11; i++) {
            HomeEndpoints.sendMessage(server, user, "消息" + i, "内容" + i);
        }
        MessageAty aty = Robolectric.buildActivity(MessageAty.class).setup().get();
        aty.findViewById(R.id.personalMsgTabTxt).performClick();
        TestSupport.idle();
        PullToRefreshListView pull = (PullToRefreshListView) aty.findViewById(R.id.messageMainlist);
        ListView list = pull.getRefreshableView();
        TestSupport.waitFor(() -> rows(list) == 10);
        // Moves to the last row so the upward pull below happens at the list's end and loads the
        // next page.
        list.setSelection(list.getCount() - 1);
        TestSupport.idle();
        drag(pull, 400, 50);
        // Waits for all twelve rows and for the refresh to end, so the next pull starts from an
        // idle widget.
        TestSupport.waitFor(() -> rows(list) == 12 && !pull.isRefreshing());
        drag(pull, 400, 50); // nothing older: the rows stay
        TestSupport.waitFor(() -> !pull.isRefreshing());
        assertEquals(12, rows(list));
        list.setSelection(0);
        TestSupport.idle();
        // A downward pull at the top reloads from the start, leaving only the first page of ten.
        drag(pull, 50, 400);
        TestSupport.waitFor(() -> rows(list) == 10 && !pull.isRefreshing());
    }

    @Test
    public void loggedOutThereAreNoOwnMessagesAndAStaleLoginIsRefused() {
        MessageAty aty = Robolectric.buildActivity(MessageAty.class).setup().get();
        ListView notices = list(aty, R.id.announcementMainlist);
        // Logged out, the notice tab still fills with at least two rows.
        TestSupport.waitFor(() -> rows(notices) >= 2);
        aty.findViewById(R.id.personalMsgTabTxt).performClick();
        TestSupport.idle();
        PullToRefreshListView own = (PullToRefreshListView) aty.findViewById(R.id.messageMainlist);
        // The empty view showing once refreshing has stopped marks the personal list as loaded
        // with nothing.
        TestSupport.waitFor(() -> !own.isRefreshing() && own.getRefreshableView().getEmptyView().getVisibility() == View.VISIBLE);
        assertEquals(0, rows(own.getRefreshableView()));

        Store.User user = TestSupport.logIn(server.store(), "x", new UserInfo());
        server.store().login(user); // logged in elsewhere since
        // The device keeps the token from the first login, which the store no longer accepts. So
        // the personal tab's request is answered with the re-login toast and the list stays empty.
        aty = Robolectric.buildActivity(MessageAty.class).setup().get();
        aty.findViewById(R.id.personalMsgTabTxt).performClick();
        TestSupport.idle();
        TestSupport.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(list(aty, R.id.messageMainlist)));
    }
}
