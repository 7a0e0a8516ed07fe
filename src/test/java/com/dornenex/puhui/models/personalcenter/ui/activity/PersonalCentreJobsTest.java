/*
 * Exercises the personal-centre screens under Robolectric against a StubServer: my loans with
 * paging and per-status taps, repayment with its plan, a repay and the records, bound bank cards,
 * the QR code, and the make-money row. setUp logs a user in through the Store; helpers then seed
 * loans (applied, lent) or cards straight into the Store, or go through the server's HTTP
 * endpoints, and open reaches each screen from the personal tab. Lists are read through their
 * adapters (rows), and pull-to-refresh is driven with synthetic touch drags (drag). Loaded data
 * arrives asynchronously, so checks on it wait through TestSupport.waitFor.
 */
package com.dornenex.puhui.models.personalcenter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dornenex.puhui.R;
import com.dornenex.puhui.TestSupport;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.UserInfo;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.models.home.ui.activity.WorkStepApplyConfirmAty;
import com.dornenex.puhui.models.home.ui.activity.WorkStepApplyOneAty;
import com.dornenex.puhui.models.home.ui.activity.WorkStepApplyThreeAty;
import com.dornenex.puhui.models.main.ui.activity.CommonWebViewAty;
import com.dornenex.puhui.models.main.ui.activity.MainActivity;
import com.dornenex.puhui.models.personalcenter.ui.dialog.QrCodeDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pay.common.util.DigestUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import server.Loans;
import server.PersonalEndpoints;
import server.Store;
import server.StubServer;

/** My loans, repayment, bank cards, my QR code, the make-money row. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreJobsTest {

    private Store store;
    private Store.User user;
    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        // The Store is read from the server object so PersonalEndpoints can also act on it.
        server = TestSupport.server();
        store = server.store();
        MyToast.myToast = null;
        // Every test starts logged in with password "secret12", so all the rows reach their
        // screens instead of the login screen.
        user = TestSupport.logIn(store, DigestUtil.md5("secret12"), new UserInfo());
    }

    /** Opens the personal tab and taps a row; returns the screen it started, set up. */
    private <T extends Activity> T open(int row, Class<T> type) {
        // MainActivity is built and switched to the personal tab only on the first call; later
        // calls in the same test reuse it and just tap another row.
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestSupport.idle();
            main.findViewById(R.id.personalcenterlLyt).performClick();
            TestSupport.idle();
        }
        main.findViewById(row).performClick();
        TestSupport.idle();
        // Idling first lets the tap's startActivity run, so next finds the intent.
        return next(main, type);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Builds the started screen from its intent and also gives it window focus, which setup
        // does not do on its own.
        return Robolectric.buildActivity(type, TestSupport.started(from, type)).setup().windowFocusChanged(true).get();
    }

    private static void sleep(long millis) {
        try {
            // A real pause, not looper time, so the server sees the time pass.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt is rethrown unchecked so the helper needs no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** Lets the screens' delayed first load (300 ms) start. */
    private static void later() {
        // 400 ms of looper time covers the 300 ms delay with a 100 ms margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The rows a list shows, as its adapter draws them. */
    private static List<View> rows(PullToRefreshListView list) {
        // Header and footer rows are skipped: with one header, ten items and no footer the adapter
        // counts 11 and i runs from 1 to 10.
        ListView view = list.getRefreshableView();
        ListAdapter adapter = view.getAdapter();
        List<View> rows = new ArrayList<View>();
        for (int i = view.getHeaderViewsCount(); i < adapter.getCount() - view.getFooterViewsCount(); i++) {
            // Each row is drawn fresh with no recycled view, so the result reflects the adapter's
            // current data.
            rows.add(adapter.getView(i, null, view));
        }
        return rows;
    }

    /** A finger drag on a pull-to-refresh view: down at the top pulls down, up at the end pulls up. */
    private static void drag(PullToRefreshBase<?> view, boolean down) {
        // Only a list can scroll to an end here; the expandable list in the repayment test is
        // dragged from where it already is.
        if (view.getRefreshableView() instanceof ListView) { // scrolled to that end first
            ListView list = (ListView) view.getRefreshableView();
            list.setSelection(down ? 0 : list.getCount() - 1);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // laid out
        // Drags span the view minus 20 px at each edge: for a height of 500 a pull down goes from
        // y 20 to 480, and move i = 5 lands at 250.
        float from = down ? 20 : view.getHeight() - 20;
        float to = down ? view.getHeight() - 20 : 20;
        // All events share a down time t; the ten moves are stamped 10 ms apart and the up comes
        // at t + 200.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, to, 0));
    }

    /** A card bound in the make-money flow, as that flow keeps it (cardNo: its last four digits). */
    private static Map<String, String> card(String bank, String cardNo) {
        // id and cardNo are both set to the last four digits, which is why lent can bind the card
        // with cardId=5678.
        Map<String, String> card = new HashMap<String, String>();
        card.put("id", cardNo);
        card.put("openBank", bank);
        card.put("cardType", "DEBITCARD");
        card.put("cardNo", cardNo);
        return card;
    }

    // ---------------- my loans ----------------

    /** An application the user made in a loan flow, filled in and submitted (TOAUDIT). */
    private Loans.Loan applied(String productNo) {
        // Creates a 6000 application over 6 terms with a resident address so the contact section
        // counts as complete, marks the product's steps done (4 for WORK, 3 otherwise) and submits
        // it for audit.
        Loans.Loan loan = Loans.of(store).create(user, productNo, "6000", "6", null);
        Map<String, String> address = new HashMap<String, String>();
        address.put("addressType", "resident");
        address.put("province", "110000");
        address.put("city", "110100");
        address.put("district", "110105");
        loan.section("loanContactInfo").put("address", Arrays.asList(address));
        loan.stepDone(Loans.WORK.equals(productNo) ? 4 : 3);
        loan.submit();
        // Two milliseconds keep creation times apart, so the newest-first order in My loans is
        // fixed: the last applied is the first row.
        sleep(2); // a later application is a newer one
        return loan;
    }

    private static PullToRefreshListView list(Activity screen, int id) {
        return (PullToRefreshListView) screen.findViewById(id);
    }

    /**
     * 13 applications are seeded: 12 WORK and, last, a rejected STUDENT one, which shows first.
     * The first page holds 10, a pull up loads the remaining 3 to make 13, a further pull up only
     * gives the all-loaded toast, and a pull down reloads the first 10.
     */
    @Test
    public void myLoansShowsStatusNamesPagesOnPullUpAndReloadsOnPullDown() {
        for (int i = 0; i < 12; i++) {
            applied(Loans.WORK);
        }
        PersonalEndpoints.reject(server, applied(Loans.STUDENT).orderNo, "资料不全");
        MyLoanAty loans = open(R.id.borrowCustomColumns, MyLoanAty.class);
        PullToRefreshListView list = list(loans, R.id.list_myloan);
        TestSupport.waitFor(() -> rows(list).size() == 10);
        assertEquals("学生贷", text(rows(list).get(0), R.id.txt_myloan_name));
        assertEquals("审核拒绝", text(rows(list).get(0), R.id.txt_loan_status));
        assertEquals("待审核", text(rows(list).get(1), R.id.txt_loan_status));
        assertEquals("6000", text(rows(list).get(1), R.id.txt_apply_amount));

        drag(list, false);
        TestSupport.waitFor(() -> rows(list).size() == 13 && !list.isRefreshing());
        drag(list, false);
        TestSupport.waitFor(() -> "已经全部加载完毕啦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(13, rows(list).size());

        drag(list, true);
        TestSupport.waitFor(() -> rows(list).size() == 10);
    }

    /**
     * With no loans, a pull down starts refreshing at once, ends with no rows and shows the list's
     * empty view.
     */
    @Test
    public void noLoansShowsTheEmptyView() {
        MyLoanAty loans = open(R.id.borrowCustomColumns, MyLoanAty.class);
        PullToRefreshListView list = list(loans, R.id.list_myloan);
        drag(list, true);
        assertTrue(list.isRefreshing());
        TestSupport.waitFor(() -> !list.isRefreshing());
        assertEquals(0, rows(list).size());
        assertEquals(View.VISIBLE, list.getRefreshableView().getEmptyView().getVisibility());
    }

    /**
     * A rejected stale token on My loans must lead to the same logout notice dialog as on other
     * screens.
     */
    @Test
    public void aStaleLoginOnMyLoansLogsOut() {
        applied(Loans.WORK);
        store.login(user); // logged in on another phone since
        open(R.id.borrowCustomColumns, MyLoanAty.class);
        TestSupport.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof AlertDialog
                && "账号退出登录通知".equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))));
    }

    /**
     * Five applications are seeded, each newest first: waiting, applying, sent back, student,
     * approved; the adapter's count of 6 includes one header, so positions 1 to 5 are those loans
     * in that order.
     */
    @Test
    public void aTapOnALoanActsByItsStatus() {
        Loans.Loan approved = applied(Loans.WORK);
        PersonalEndpoints.approve(server, approved.orderNo);
        Loans.Loan student = applied(Loans.STUDENT);
        PersonalEndpoints.approve(server, student.orderNo);
        PersonalEndpoints.sendBack(server, applied(Loans.WORK).orderNo, "请补充工作证明");
        Loans.Loan applying = applied(Loans.WORK);
        // Status and steps are set on the loan object directly; with 2 steps done the tap resumes
        // at step three.
        applying.status = "APPLYING";
        applying.stepsDone = 2;
        Loans.Loan waiting = applied(Loans.WORK);
        waiting.status = "WAITMONEY";
        MyLoanAty loans = open(R.id.borrowCustomColumns, MyLoanAty.class);
        ListView list = list(loans, R.id.list_myloan).getRefreshableView();
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 6);

        list.performItemClick(null, 1, 0); // waiting for its money: the bill, read-only
        TestSupport.waitFor(() -> shadowOf(loans).peekNextStartedActivity() != null);
        Intent bill = shadowOf(loans).getNextStartedActivity();
        assertEquals(WorkStepApplyConfirmAty.class.getName(), bill.getComponent().getClassName());
        assertTrue(bill.getBooleanExtra("jumpBillingConfirm", false));

        list.performItemClick(null, 2, 0); // being filled in: resumes at its next step
        // A second of looper time lets the screen's delayed work before the start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.waitFor(() -> shadowOf(loans).peekNextStartedActivity() != null);
        assertEquals(WorkStepApplyThreeAty.class.getName(), shadowOf(loans).getNextStartedActivity().getComponent().getClassName());

        list.performItemClick(null, 3, 0); // returned for changes: the reason, then the application from step one
        // A sent-back loan first shows the reviewer's reason in a dialog; only its button opens
        // the application from step one.
        AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请补充工作证明", ((TextView) reason.findViewById(R.id.txt_msg_content)).getText().toString());
        reason.findViewById(R.id.okatonceApply).performClick();
        TestSupport.waitFor(() -> shadowOf(loans).peekNextStartedActivity() != null);
        assertEquals(WorkStepApplyOneAty.class.getName(), shadowOf(loans).getNextStartedActivity().getComponent().getClassName());

        list.performItemClick(null, 4, 0); // the student product: the business notice only
        assertTrue(((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.txt_msg_content))
                .getText().toString().startsWith("贷款业务调整"));

        list.performItemClick(null, 5, 0); // approved: the page to pick the card it is paid to
        TestSupport.waitFor(() -> shadowOf(loans).peekNextStartedActivity() != null);
        Intent page = shadowOf(loans).getNextStartedActivity();
        assertEquals(CommonWebViewAty.class.getName(), page.getComponent().getClassName());
        assertEquals("绑定银行卡", page.getStringExtra("activity_title"));
        // The bind-card page is fetched for real; with no cards in the make-money flow it asks the
        // user to bind one there first.
        assertTrue(http(page.getStringExtra("web_url"), null).contains("请先在“赚钱”页绑定银行卡"));
    }

    // ---------------- repayment ----------------

    private static String http(String url, String form) {
        // With form null this is a plain GET; otherwise the urlencoded form is written as a POST
        // body.
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (form != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            }
            // The "\A" delimiter reads the whole reply as one token; an IOException is rethrown
            // unchecked.
            return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A work loan approved, paid to the card the user picked on the bind-card page, and paid out today. */
    private void lent() {
        // One card whose id is "5678" is put in the make-money data so the bind-card page can
        // offer it.
        user.data.put("makemoney.bankCards", new ArrayList<Object>(Arrays.asList(card("招商银行", "5678"))));
        Loans.Loan loan = applied(Loans.WORK);
        PersonalEndpoints.approve(server, loan.orderNo);
        // The loan endpoint is called over HTTP with the session's phone and token, as the app
        // would, to get the approved loan's bindCardUrl.
        String reply = http(RuntimeEnvironment.getApplication().getString(R.string.Url_Server) + "PersonCenter_loan_url",
                "userName=" + user.phone + "&token=" + user.token + "&orderNo=" + loan.orderNo);
        String page = new Gson().fromJson(reply, JsonObject.class).getAsJsonObject("data").get("bindCardUrl").getAsString();
        assertTrue(http(page, "cardId=5678").contains("绑定成功"));
        // Paying out today starts the plan: the first installment is due a month from now.
        PersonalEndpoints.payOut(server, loan.orderNo);
    }

    /**
     * Repays the installment due on a 6000 loan over 6 months at 1.4% a month, checks the plan
     * before and after the debit settles, and the repayment record.
     */
    @Test
    public void repayTheInstallmentDueThenSeeItInTheRecords() {
        lent();
        RepaymentServiceAty repayments = open(R.id.RepaymentCustomColumns, RepaymentServiceAty.class);
        later();
        PullToRefreshListView list = list(repayments, R.id.list_my_repaying);
        TestSupport.waitFor(() -> rows(list).size() == 1);
        assertEquals("6000", text(rows(list).get(0), R.id.txt_loan_amount));
        assertEquals("6", text(rows(list).get(0), R.id.txt_loan_term));
        // A 1049.57 installment is 84.00 interest (6000 x 0.014) plus 965.57 principal; five of
        // them and a last one of 1049.55 total 6297.40.
        assertEquals("6297.40", text(rows(list).get(0), R.id.txt_remain_amount)); // 5 x 1049.57 + 1049.55 at 1.4% a month
        // Position 1 is the first loan, after the list's header.
        list.getRefreshableView().performItemClick(null, 1, 0);

        RepaymentServiceDetailAty detail = next(repayments, RepaymentServiceDetailAty.class);
        later();
        ExpandableListView plan = ((PullToRefreshExpandableListView) detail.findViewById(R.id.expand_list_repayment_detail)).getRefreshableView();
        TestSupport.waitFor(() -> plan.getExpandableListAdapter().getGroupCount() == 6);
        assertEquals("1049.57", ((TextView) detail.findViewById(R.id.txt_not_repaying_amount)).getText().toString());
        View first = plan.getExpandableListAdapter().getGroupView(0, false, null, plan);
        assertEquals(LocalDate.now().plusMonths(1).toString(), text(first, R.id.txt_repayment_detail_date));
        assertEquals("正常", text(first, R.id.txt_repayment_status));
        View fees = plan.getExpandableListAdapter().getChildView(0, 0, true, null, plan);
        assertEquals("965.57", text(fees, R.id.txt_principal));
        assertEquals("84.00", text(fees, R.id.txt_interest)); // 1.4% of 6000

        detail.findViewById(R.id.btn_repay).performClick();
        TestSupport.waitFor(() -> "正在还款中，请耐心等待".equals(ShadowToast.getTextOfLatestToast()));
        // Right after the tap the first group shows as processing, before the debit settles.
        assertEquals("处理中", text(plan.getExpandableListAdapter().getGroupView(0, false, null, plan), R.id.txt_repayment_status));

        // The server refuses a second repay of the same installment while the first is still
        // pending.
        detail.findViewById(R.id.btn_repay).performClick(); // a second tap while it is under way
        TestSupport.waitFor(() -> "该期正在还款中，请勿重复提交".equals(ShadowToast.getTextOfLatestToast()));

        // The sleep must outlast the server's settling delay; the pull down after it reloads the
        // plan.
        sleep(1500); // the debit is settled
        drag((PullToRefreshBase<?>) detail.findViewById(R.id.expand_list_repayment_detail), true);
        // The paid installment drops out, leaving 5 groups, and the first is now due two months
        // from today.
        TestSupport.waitFor(() -> plan.getExpandableListAdapter().getGroupCount() == 5);
        assertEquals(LocalDate.now().plusMonths(2).toString(),
                text(plan.getExpandableListAdapter().getGroupView(0, false, null, plan), R.id.txt_repayment_detail_date));

        detail.findViewById(R.id.ll_repayment_record).performClick();
        RepaymentRecordAty records = next(detail, RepaymentRecordAty.class);
        later();
        PullToRefreshListView recordList = list(records, R.id.list_repaying_record);
        TestSupport.waitFor(() -> rows(recordList).size() == 1);
        assertEquals(LocalDate.now().toString(), text(rows(recordList).get(0), R.id.txt_repaying_date));
        // The record shows today's date, the installment amount and the active-repayment type.
        assertEquals("1049.57", text(rows(recordList).get(0), R.id.txt_repaying_money));
        assertEquals("主动还款", text(rows(recordList).get(0), R.id.txt_repaying_type));
    }

    /**
     * Both cards from the make-money data are listed in order; DEBITCARD is shown as "储蓄卡" and the
     * number as its last four digits.
     */
    @Test
    public void myBankCardsListsTheBoundCards() {
        user.data.put("makemoney.bankCards", new ArrayList<Object>(Arrays.asList(
                card("招商银行", "5678"), card("工商银行", "1111"))));
        MyBankCardAty cards = open(R.id.myBankCenterCustomColumns, MyBankCardAty.class);
        later();
        PullToRefreshListView list = (PullToRefreshListView) cards.findViewById(R.id.list_my_bank_card);
        TestSupport.waitFor(() -> rows(list).size() == 2);
        View first = rows(list).get(0);
        assertEquals("招商银行", text(first, R.id.txt_bank_name));
        assertEquals("储蓄卡", text(first, R.id.txt_bank_type));
        assertEquals("5678", text(first, R.id.txt_card_no));
    }

    @Test
    public void myQrCodeShowsTheShareLinkAndItsDialogOffersToSaveIt() {
        // The QR image loads from the share link saved in UserInfo, which contains the user's
        // phone; the second image view stays gone.
        BarCodeAty code = open(R.id.My_qrcode, BarCodeAty.class);
        ImageView image = (ImageView) code.findViewById(R.id.iv_codeimage);
        TestSupport.waitFor(() -> image.getDrawable() != null);
        assertTrue(MainApplication.getUserInfo().getQrcodeurl().contains(user.phone)); // the share link names the user
        assertEquals(View.GONE, code.findViewById(R.id.iv_codeimage1).getVisibility());

        // Tapping the image opens QrCodeDialog, and its cancel button dismisses it.
        image.performClick();
        TestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof QrCodeDialog && dialog.isShowing());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void aQrCodeImageThatWillNotLoadShowsTheFailureImage() {
        UserInfo info = MainApplication.getUserInfo();
        // The URL points at a path on the server with no image, so loading fails.
        info.setQrcodeurl(RuntimeEnvironment.getApplication().getString(R.string.Url_Server) + "qrcode/gone.png");
        MainApplication.saveUserInfo(info);
        BarCodeAty code = open(R.id.My_qrcode, BarCodeAty.class);
        ImageView image = (ImageView) code.findViewById(R.id.iv_codeimage);
        TestSupport.waitFor(() -> image.getDrawable() != null);
        // The failure drawable must come from the code_load_failed resource rather than an empty
        // view.
        assertEquals(R.drawable.code_load_failed, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    /**
     * Tab fragments are tagged with their module index; after the make-money row is tapped its
     * fragment is visible and the personal one hidden.
     */
    @Test
    public void theMakeMoneyRowSwitchesToThatTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.personalcenterlLyt).performClick();
        TestSupport.idle();
        main.findViewById(R.id.barcodeCustomColumns).performClick();
        TestSupport.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(String.valueOf(MainActivity.MODULEIDX_MAKEMONEY)).isVisible());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(String.valueOf(MainActivity.MODULEIDX_PERSONCENTER)).isHidden());
    }
}
