/*
 * Covers the make-money tab of MainActivity: the figures for first- and second-level referrals,
 * the paged reward list behind each level, the share offered when a level is empty, and the
 * logged-out state. Data is seeded through MakeMoneyFlows and MakeMoneyEndpoints against the
 * server from TestSupport before the tab opens, and tab() builds MainActivity and switches to the
 * tab. Lists are refreshed or extended by dragging the pull-to-refresh view, and results are
 * awaited with TestSupport.waitFor because the answers arrive asynchronously.
 */
package com.dornenex.puhui.models.makemoney.ui.fragment;

import static com.dornenex.puhui.TestSupport.click;
import static com.dornenex.puhui.TestSupport.drag;
import static com.dornenex.puhui.TestSupport.next;
import static com.dornenex.puhui.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.dornenex.puhui.R;
import com.dornenex.puhui.TestSupport;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.ui.dialog.OkConfirmDialog;
import com.dornenex.puhui.models.home.ui.dialog.ShareDialog;
import com.dornenex.puhui.models.main.ui.activity.MainActivity;
import com.dornenex.puhui.models.makemoney.MakeMoneyFlows;
import com.dornenex.puhui.models.makemoney.bankcard.ShareInfoRequester;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespDataRewardDetailResultModel;
import com.dornenex.puhui.models.makemoney.ui.activity.RewardInfoAty;
import com.dornenex.puhui.models.makemoney.ui.dialog.PromptMoneyDialog;
import com.dornenex.puhui.models.personalcenter.ui.activity.LoginAty;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.HashSet;
import java.util.Set;

import server.MakeMoneyEndpoints;
import server.StubServer;
import server.Store;

/** The make-money tab, its two referral levels, their details and the share. */
@RunWith(RobolectricTestRunner.class)
public class MakeMoneyFragmentTest {

    /**
     * Builds and starts MainActivity, then taps the tab so its fragment loads.
     */
    private static MainActivity tab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.makemoneyLyt);
        return main;
    }

    @Test
    public void theTabShowsWhatReferralsEarnedAndEachLevelPagesItsDetails() {
        StubServer server = TestSupport.server();
        Store.User user = MakeMoneyFlows.logIn();
        // earn returns the referral who earned the 10.00; naming that user lets the detail list
        // show a real name in that row.
        Store.User first = MakeMoneyFlows.earn(user, "10.00");
        first.realName = "李四";
        // Eleven more referrals bring the first level to 12, which is enough for a second page of
        // details.
        for (int i = 0; i < 11; i++) {
            MakeMoneyEndpoints.refer(server, user.phone, MakeMoneyFlows.newUser().phone);
        }
        Store.User grandchild = MakeMoneyFlows.newUser();
        // A referral of a referral counts at the second level; per the figures checked below, the
        // user's share of its reward is 2.50.
        MakeMoneyEndpoints.refer(server, first.phone, grandchild.phone);
        MakeMoneyEndpoints.reward(server, grandchild.phone, "6.00", "2.50");

        MainActivity main = tab();
        // setMoneyClicked was not called, so opening the tab shows the prompt dialog; tapping it
        // dismisses the dialog and sets the flag.
        Dialog prompt = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PromptMoneyDialog).findFirst().get();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.click_money).performClick();
        assertFalse(prompt.isShowing());
        assertTrue(MainApplication.isMoneyClicked());
        // the balance and the referral figures come in separate answers
        TestSupport.waitFor(() -> "12.50".equals(text(main, R.id.txt_account_balance)) && "12".equals(text(main, R.id.one_level_count)));
        // 12.50 is the 10.00 from the first level plus the 2.50 from the second; the counts read
        // 12 and 1.
        assertEquals("12 10.00 12人 1 2.50 1人", text(main, R.id.one_level_count) + " " + text(main, R.id.one_level_amount) + " "
                + text(main, R.id.txt_one_user_count) + " " + text(main, R.id.two_level_count) + " "
                + text(main, R.id.two_level_amount) + " " + text(main, R.id.txt_two_user_count));

        click(main, R.id.why_);
        // The link starts its web screen asynchronously, so the test waits for the intent before
        // reading it.
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("web_url").endsWith("/h5/apprentice_why.html"));

        click(main, R.id.rl_one_level_info);
        RewardInfoAty details = next(main, RewardInfoAty.class);
        PullToRefreshListView pull = details.findViewById(R.id.list_reward_info);
        ListView list = pull.getRefreshableView();
        TestSupport.waitFor(() -> list.getCount() == 11); // a header row and the first page
        assertEquals("徒弟：12人 累计奖励：10.00元", text(details, R.id.txt_one_level_info) + " " + text(details, R.id.txt_two_level_info));
        // Scrolling to the last row and dragging up from 400 to 40 asks for the next page, which
        // brings the list to 13: the header and 12 rows.
        list.setSelection(list.getCount() - 1);
        TestSupport.idle();
        drag(pull, 400, 40);
        TestSupport.waitFor(() -> list.getCount() == 13);
        // A set of the 12 masked names proves that the second page added new rows rather than
        // copies of the first.
        Set<String> names = new HashSet<String>();
        for (int i = 1; i < 13; i++) {
            names.add(((RespDataRewardDetailResultModel) list.getItemAtPosition(i)).getUserName());
        }
        assertEquals(12, names.size());
        // The oldest row is the first referral, with its phone masked as the first three digits,
        // four stars, and the digits from index 7 on.
        RespDataRewardDetailResultModel oldest = (RespDataRewardDetailResultModel) list.getItemAtPosition(12);
        assertEquals("李四 10.00 " + first.phone.substring(0, 3) + "****" + first.phone.substring(7),
                oldest.getRealName() + " " + oldest.getAmount() + " " + oldest.getUserName());
        // Resets the pull state left by the load-more drag, so a new pull-down can start.
        pull.onRefreshComplete();
        list.setSelection(0);
        TestSupport.idle();
        drag(pull, 40, 400); // page 1 again, nothing doubled
        // Checked right away, so the count of 13 afterwards is known to come from a finished
        // refresh and not from one that never ran.
        assertTrue(pull.isRefreshing());
        TestSupport.waitFor(() -> !pull.isRefreshing());
        assertEquals(13, list.getCount());

        click(main, R.id.rl_two_level_info);
        RewardInfoAty two = next(main, RewardInfoAty.class);
        ListView twoList = ((PullToRefreshListView) two.findViewById(R.id.list_reward_info)).getRefreshableView();
        // The header plus the one grandchild.
        TestSupport.waitFor(() -> twoList.getCount() == 2);
        assertEquals("徒孙：1人", text(two, R.id.txt_one_level_info));
        // The grandchild has no real name, so its row shows --.
        assertEquals("--", ((TextView) twoList.getChildAt(1).findViewById(R.id.txtRealName)).getText().toString());
        assertEquals("￥2.50", ((TextView) twoList.getChildAt(1).findViewById(R.id.txtamount)).getText().toString());
        // A second grandchild, rewarded the same way, should appear after the next pull.
        Store.User second = MakeMoneyFlows.newUser();
        MakeMoneyEndpoints.refer(server, first.phone, second.phone);
        MakeMoneyEndpoints.reward(server, second.phone, "6.00", "2.50");
        PullToRefreshListView twoPull = two.findViewById(R.id.list_reward_info);
        drag(twoPull, 40, 400); // the longer first page replaces the short one
        assertTrue(twoPull.isRefreshing());
        TestSupport.waitFor(() -> !twoPull.isRefreshing());
        assertEquals(3, twoList.getCount());
    }

    @Test
    public void aLevelWithNoReferralsOffersTheShareOfTheUsersLink() {
        Store.User user = MakeMoneyFlows.logIn();
        MainApplication.setMoneyClicked();
        MakeMoneyFlows.earn(user, "5.00");
        MainActivity main = tab();
        // Requests the share info whose URL the share dialog uses.
        ShareInfoRequester.getInstance(main).requestShareInfo(); // as a login does
        TestSupport.waitFor(() -> MainApplication.getUserInfo().getShareUrl() != null);
        // earn makes one first-level referral, so the first level has someone while the second
        // level is empty.
        TestSupport.waitFor(() -> "1".equals(text(main, R.id.one_level_count)));

        click(main, R.id.rl_two_level_info);
        OkConfirmDialog prompt = (OkConfirmDialog) ShadowDialog.getLatestDialog();
        // Tapping an empty level brings up a confirm dialog with the make_money_prompt text
        // instead of opening details.
        assertEquals(main.getString(R.string.make_money_prompt), ((TextView) prompt.findViewById(R.id.txt_msg_content)).getText().toString());
        prompt.findViewById(R.id.btn_ok).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog);
        // Clears earlier logs, so the first ShareAction entry is the one from this share.
        ShadowLog.clear();
        share.findViewById(R.id.rl_social_share_wechat).performClick();
        TestSupport.waitForToast("微信分享成功啦");
        // The shared link carries the user's phone as the inviter.
        assertTrue(ShadowLog.getLogsForTag("ShareAction").get(0).msg.contains("invite.html?inviter=" + user.phone));

        click(main, R.id.btn_make_money);
        // The button opens a new share dialog rather than showing the earlier one again.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog() != share);
    }

    @Test
    public void loggedOutTheTabShowsNothingEarnedAndAsksToLogIn() {
        MainApplication.setMoneyClicked();
        MainActivity main = tab();
        // Logged out, the tab shows a zero balance, no referrals and the card as not bound.
        assertEquals("0.00 0人 未绑定", text(main, R.id.txt_account_balance) + " " + text(main, R.id.txt_one_user_count)
                + " " + text(main, R.id.txtRightContent));
        // Each of these rows needs a login; getNextStartedActivity removes the intent it returns,
        // so each pass of the loop reads the one its own click started.
        for (int row : new int[] {R.id.ll_get_balance, R.id.rl_one_level_info, R.id.mybank, R.id.btn_make_money}) {
            click(main, row);
            assertEquals(LoginAty.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
