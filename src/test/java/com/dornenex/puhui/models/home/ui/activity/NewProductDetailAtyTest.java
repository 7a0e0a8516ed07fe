/*
 * Tests the product detail screen: which H5 page it loads for each identity, the amount and term
 * carried in from the loan tab, the page links that change them, sharing, and applying. Applying
 * creates an order in the StubServer's store and opens the matching step-one screen. open() saves
 * the user, either through a store login or only locally, then builds the activity with amount and
 * term extras. It then plays the WebView client's load callbacks by hand, since the shadow WebView
 * only records loads. link() fetches the served HTML so the tests click the page's own hrefs.
 */
package com.dornenex.puhui.models.home.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dornenex.puhui.R;
import com.dornenex.puhui.TestSupport;
import com.dornenex.puhui.bases.AppConfig;
import com.dornenex.puhui.bases.GladlyStuLoan;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.UserInfo;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.models.home.ui.dialog.ShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Loans;
import server.StubServer;

/** The product page gives amount and term, shares, and applies into step one. */
@RunWith(RobolectricTestRunner.class)
public class NewProductDetailAtyTest {

    private StubServer server;
    /** The page the screen loaded. */
    private String page;

    @Before
    public void setUp() {
        server = TestSupport.server();
        MainApplication.saveUserInfo(new UserInfo());
        MyToast.myToast = null;
    }

    /** Opens the page as the loan tab does, for the identity, logged in or not. */
    private NewProductDetailAty open(String identity, boolean loggedIn) {
        UserInfo info = new UserInfo();
        info.setIdentity(identity);
        if (loggedIn) {
            TestSupport.logIn(server.store(), "x", info);
        } else {
            MainApplication.saveUserInfo(info);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewProductDetailAty.class);
        // The amount carries the spacing and unit suffix as the loan tab formats it; the test
        // expects the saved loan to hold only 8000.
        intent.putExtra(RuntimeEnvironment.getApplication().getString(R.string.data), "8000  元");
        intent.putExtra("loanTerm", "9");
        NewProductDetailAty aty = Robolectric.buildActivity(NewProductDetailAty.class, intent).setup().get();
        // the page loads (the WebView reports its resources, then the end)
        WebView web = (WebView) aty.findViewById(R.id.wbViewProductdetals);
        page = shadowOf(web).getLastLoadedUrl();
        // Resource load and then page end, in that order as a real load reports them; after the
        // end the screen calls the page's getTotal script, which the tests read as the last loaded
        // URL.
        shadowOf(web).getWebViewClient().onLoadResource(web, page);
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        return aty;
    }

    /** The page's link that starts with the prefix, as the WebView would resolve it. */
    private static String link(String page, String prefix) throws Exception {
        String html;
        try (InputStream in = new URL(page).openStream()) {
            // The \A delimiter matches only at the input's start, so the Scanner returns the whole
            // stream as one token.
            html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        // Pattern.quote keeps the prefix's characters literal; the group runs to the closing
        // quote, so the link keeps whatever the page puts after the prefix.
        Matcher m = Pattern.compile("href=\"(" + Pattern.quote(prefix) + "[^\"]*)\"").matcher(html);
        assertTrue(prefix, m.find());
        // Resolves the relative href against the page's directory, everything up to and including
        // the last slash: a page at .../h5/work with href click2@@12@@x gives
        // .../h5/click2@@12@@x.
        return page.substring(0, page.lastIndexOf('/') + 1) + m.group(1);
    }

    private static Intent next(NewProductDetailAty aty) {
        Intent[] next = new Intent[1];
        // Each poll stores its result in the array, because a local captured by a lambda must be
        // effectively final; polling stops at the first started activity.
        TestSupport.waitFor(() -> (next[0] = shadowOf(aty).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void pageLinksSetAmountAndTermAndApplyOpensWorkStepOne() throws Exception {
        NewProductDetailAty aty = open("Payroll", true);
        WebView web = (WebView) aty.findViewById(R.id.wbViewProductdetals);
        // A payroll identity gets the work product page.
        assertEquals(aty.getString(R.string.H5_UrlServer) + "workProductUrl", page);
        GladlyStuLoan loan = MainApplication.getGladlyStuLoan();
        assertEquals("8000", loan.getBorrowLimit()); // from the loan tab
        assertEquals("9", loan.getBorrowCircle());
        // The first getTotal argument differs from the student case below, so this call also shows
        // which product the screen priced.
        assertEquals("javascript:getTotal(0.014,8000,9)", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A true return means the screen handles the link itself instead of letting the WebView
        // navigate.
        assertTrue(client.shouldOverrideUrlLoading(web, link(page, "click1@@10000@@")));
        String term = link(page, "click2@@12@@");
        client.shouldOverrideUrlLoading(web, term);
        loan = MainApplication.getGladlyStuLoan();
        assertEquals("10000", loan.getBorrowLimit());
        assertEquals("12", loan.getBorrowCircle());
        // The monthly repayment is the text after the link's last "@@", read from the page rather
        // than fixed in the test.
        assertEquals(term.substring(term.lastIndexOf("@@") + 2), loan.getApplyMonthlyrepay());

        aty.findViewById(R.id.socialImg).performClick();
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        share.findViewById(R.id.rl_social_share_wechat).performClick();
        TestSupport.idle();
        // The share row gives its success toast and closes the dialog.
        assertEquals("微信分享成功啦", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isShowing());

        aty.findViewById(R.id.applybtn).performClick();
        Intent intent = next(aty);
        assertEquals(WorkStepApplyOneAty.class.getName(), intent.getComponent().getClassName());
        // The apply path is expected to set the static build flavour to "work" for a payroll user.
        assertEquals("work", AppConfig.buildFlavor);
        assertTrue(aty.isFinishing());
        // The order number saved locally must name an order in the store whose amount and term
        // come from the links, not from the intent extras.
        Loans.Loan order = Loans.of(server.store()).get(MainApplication.getGladlyStuLoan().getOrderNo());
        assertNotNull(order);
        assertEquals(Loans.WORK, order.productNo);
        assertEquals("10000", order.applyAmt);
        assertEquals("12", order.applyTerm);
    }

    @Test
    public void aStudentAppliesIntoStudentStepOneAndLoggedOutGetsItsLoginGuide() {
        NewProductDetailAty aty = open("Student", true);
        assertEquals(aty.getString(R.string.H5_UrlServer) + "stuProductUrl", page);
        // The student page passes a different first getTotal argument, with the same amount and
        // term.
        assertEquals("javascript:getTotal(0.018166666666666668,8000,9)",
                shadowOf((WebView) aty.findViewById(R.id.wbViewProductdetals)).getLastLoadedUrl());
        aty.findViewById(R.id.applybtn).performClick();
        assertEquals(StuStepApplyOneAty.class.getName(), next(aty).getComponent().getClassName());
        assertEquals("stu", AppConfig.buildFlavor);
        // The order this time is for the student product.
        assertEquals(Loans.STUDENT, Loans.of(server.store()).get(MainApplication.getGladlyStuLoan().getOrderNo()).productNo);

        // Opened again logged out: applying still goes to student step one, which shows its login
        // guide and hides the form.
        aty = open("Student", false);
        aty.findViewById(R.id.applybtn).performClick();
        Intent intent = shadowOf(aty).getNextStartedActivity();
        assertEquals(StuStepApplyOneAty.class.getName(), intent.getComponent().getClassName());
        StuStepApplyOneAty one = Robolectric.buildActivity(StuStepApplyOneAty.class, intent).setup().get();
        assertEquals(View.VISIBLE, one.findViewById(R.id.loginuserguideLLyt).getVisibility());
        assertEquals(View.GONE, one.findViewById(R.id.parentOneSV).getVisibility());
    }

    @Test
    public void aStaleLoginLogsOut() {
        NewProductDetailAty aty = open("Payroll", true);
        UserInfo info = MainApplication.getUserInfo();
        // A token the store does not know makes the apply request fail with the re-login toast.
        info.setToken("stale");
        MainApplication.saveUserInfo(info);
        aty.findViewById(R.id.applybtn).performClick();
        TestSupport.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        boolean loggedOut = false;
        // Scans every recorded broadcast for the exit action, which the receiver tested elsewhere
        // turns into a logout.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            loggedOut |= "com.dornenex.puhui.exitaccountreceiver".equals(sent.getAction());
        }
        assertTrue(loggedOut);
        // The screen stays open when applying fails.
        assertFalse(aty.isFinishing());
    }
}
