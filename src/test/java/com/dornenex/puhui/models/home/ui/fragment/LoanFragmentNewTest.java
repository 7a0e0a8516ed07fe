/*
 * Tests the loan child fragment of the home tab. Its amount seek bar and term grid set what the
 * product page receives, and its "open loan" button routes by the user's existing loans, login and
 * network. open() builds MainActivity and stores the loan fragment's root view in the loan field,
 * which openLoan and the tests read. logInWithLoan logs a user in on the server, optionally gives
 * them a loan in a given status, and then calls open. openLoan waits, because the route depends on
 * a server reply.
 */
package com.dornenex.puhui.models.home.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dornenex.puhui.R;
import com.dornenex.puhui.TestSupport;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.UserInfo;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.models.home.ui.activity.NewProductDetailAty;
import com.dornenex.puhui.models.main.ui.activity.MainActivity;
import com.dornenex.puhui.models.personalcenter.ui.activity.MyLoanAty;
import com.dornenex.puhui.models.personalcenter.ui.activity.RepaymentServiceAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Loans;
import server.StubServer;
import server.Store;

/** The loan tab sets amount and term; "open loan" goes where the user's loans say. */
@RunWith(RobolectricTestRunner.class)
public class LoanFragmentNewTest {

    private StubServer server;
    /**
     * Replaced by each open() call with a new activity.
     */
    private MainActivity main;
    /**
     * Root view of the home fragment's child tagged "0"; each open() sets it again.
     */
    private View loan;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // Starts each test logged out, which the first test relies on to reach the product page
        // directly.
        MainApplication.saveUserInfo(new UserInfo());
        // Clears the static toast so toast checks see only this test's toasts.
        MyToast.myToast = null;
    }

    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
        // Tag "0" picks the home tab in MainActivity and then the loan child inside it.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("0");
        loan = home.getChildFragmentManager().findFragmentByTag("0").getView();
    }

    /** Clicks "open loan" and returns the screen it starts (waiting for the server's guide). */
    private Intent openLoan() {
        loan.findViewById(R.id.openLoanTxt).performClick();
        // A one-element array lets the lambda hand back the intent, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the result is kept the moment
        // it is non-null.
        TestSupport.waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * With a null status the user has no loan; otherwise a Loans.WORK loan is created in the store
     * and its status overwritten with the given one.
     */
    private Store.User logInWithLoan(String status) {
        Store.User user = TestSupport.logIn(server.store(), "x", new UserInfo());
        if (status != null) {
            Loans.of(server.store()).create(user, Loans.WORK, "20000", "6", "3000.00").status = status;
        }
        open();
        return user;
    }

    @Test
    public void amountBarAndTermButtonsSetTheLoanTheProductPageGets() {
        open();
        TextView amount = (TextView) loan.findViewById(R.id.hopeLoadMoney);
        // Default label before any change; the next line checks that the saved identity defaults
        // to Payroll, which is the bar moved below.
        assertEquals("20000  元", amount.getText().toString());
        assertEquals("Payroll", MainApplication.getUserInfo().getIdentity());
        ((SeekBar) loan.findViewById(R.id.home_loanSBbar_Payroll)).setProgress(10);
        // Progress 10 on the payroll bar gives an 8000 label, and this same label text is what the
        // product page is given later.
        assertEquals("8000  元", amount.getText().toString());
        GridView terms = (GridView) loan.findViewById(R.id.gdvloanTerm);
        // Three term buttons; the second reads 9 months, and clicking it makes "9" the loanTerm
        // extra.
        assertEquals(3, terms.getChildCount());
        TextView nine = (TextView) terms.getChildAt(1).findViewById(R.id.loanTermBtn);
        assertEquals("9个月", nine.getText().toString());
        nine.performClick();

        Intent intent = openLoan(); // logged out: straight to the product page
        assertEquals(NewProductDetailAty.class.getName(), intent.getComponent().getClassName());
        assertEquals("8000  元", intent.getStringExtra(main.getString(R.string.data)));
        assertEquals("9", intent.getStringExtra("loanTerm"));
    }

    @Test
    public void theUserGuideRoutesByTheUsersLoan() {
        logInWithLoan(null);
        // With no loan, the guide sends the user to the product page.
        assertEquals(NewProductDetailAty.class.getName(), openLoan().getComponent().getClassName());
        // Idling afterwards checks that the click started only one screen.
        TestSupport.idle();
        assertNull(shadowOf(main).getNextStartedActivity());

        String[][] cases = {{"TOAUDIT", MyLoanAty.class.getName(), "您已有一笔借款申请在处理中，请在我的借款中查看"},
                {"APPROVAL", MyLoanAty.class.getName(), "您的借款申请已审批通过，请在我的借款中签约"},
                {"REPAYING", RepaymentServiceAty.class.getName(), "您有一笔借款正在还款中"}};
        // Each round logs in again and builds a new MainActivity with a loan in the case's status.
        for (String[] c : cases) {
            logInWithLoan(c[0]);
            // The status is the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], openLoan().getComponent().getClassName());
            assertEquals(c[2], ShadowToast.getTextOfLatestToast()); // operStep empty: operMsg is shown
        }
        // a student loan being repaid does not stop a payroll application
        Store.User user = logInWithLoan(null);
        // The student loan is added after open(), and only the server reply to openLoan can report
        // it, so the route shows that this loan is read and passed over.
        Loans.of(server.store()).create(user, Loans.STUDENT, "5000", "6", "900.00").status = "REPAYING";
        assertEquals(NewProductDetailAty.class.getName(), openLoan().getComponent().getClassName());
    }

    @Test
    public void aStaleLoginLogsOutAndOfflineNothingIsSent() {
        logInWithLoan(null);
        UserInfo info = MainApplication.getUserInfo();
        // Saving a token the server does not know makes the guide request come back as a failed
        // login.
        info.setToken("stale");
        MainApplication.saveUserInfo(info);
        loan.findViewById(R.id.openLoanTxt).performClick();
        TestSupport.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
        boolean loggedOut = false;
        // Logout shows as an exitaccountreceiver action among all broadcasts the application has
        // sent; any one match is enough.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            loggedOut |= "com.dornenex.puhui.exitaccountreceiver".equals(sent.getAction());
        }
        assertTrue(loggedOut);

        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline, the click toasts Error_No_Net without any wait, and idling then shows that no
        // screen was started.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        loan.findViewById(R.id.openLoanTxt).performClick();
        assertEquals(main.getString(R.string.Error_No_Net), ShadowToast.getTextOfLatestToast());
        TestSupport.idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
