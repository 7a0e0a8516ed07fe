/*
 * Tests the credit tab's hot card list, which shows a bundled default list first, then any LitePal
 * cache, then the server's answer, and stores that answer for later. Each test builds a new
 * MainActivity, opens the credit tab, and finds the nested fragment's view in the shared `credit`
 * field. It then clicks tiles and checks the URL and title of each page they start against the
 * test server. Holding the server's monitor keeps its answer back, so each loading stage can be
 * seen in order. A handler that returns 500 and a missing network show the fallback path and the
 * error toasts.
 */
package com.dornenex.puhui.models.home.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornenex.puhui.R;
import com.dornenex.puhui.TestSupport;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.UserInfo;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.models.home.network.resmodel.RespHotCreditCardListModel;
import com.dornenex.puhui.models.home.ui.activity.CreditCardAty;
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

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import cn.jpush.android.api.JPushInterface;
import server.Call;
import server.HomeEndpoints;
import server.StubServer;

/** Hot credit cards (server, LitePal cache, bundled default) and the card pages. */
@RunWith(RobolectricTestRunner.class)
public class CreditFragmentNewTest {

    private StubServer server;
    private MainActivity main;
    private View credit;

    @Before
    public void setUp() {
        // The server comes from TestSupport, so the same one may be used by other tests; the
        // handlers changed below are put back.
        server = TestSupport.server();
        MainApplication.saveUserInfo(new UserInfo());
        // MyToast holds a static field, so clearing it stops a toast from an earlier test carrying
        // over.
        MyToast.myToast = null;
    }

    /** Opens the credit tab of a new main screen. */
    private ListView openCreditTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the work posted during setup and after the click, so the tab's fragments
        // exist before the lookup.
        TestSupport.idle();
        main.findViewById(R.id.creditFLyt).performClick();
        TestSupport.idle();
        // The credit view sits in the child fragment tagged "1" inside the fragment tagged "0".
        credit = main.getSupportFragmentManager().findFragmentByTag("0").getChildFragmentManager().findFragmentByTag("1").getView();
        return (ListView) credit.findViewById(R.id.hotlist);
    }

    private static int rows(ListView list) {
        // Gives 0 while no adapter is set yet, so waitFor can poll before the list is first
        // filled.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** Clicks and returns the page the click opened, checking the server serves it. */
    private Intent opened(int id, Class<?> screen) throws Exception {
        TestSupport.idle(); // the tiles' clicks are debounced until the next pass
        credit.findViewById(id).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            // The "\\A" delimiter makes the whole body one token; next() throws on an empty body.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    @Test
    public void hotCardsComeFromTheServerAreCachedAndOpenTheirPages() throws Exception {
        ListView list;
        synchronized (server) { // the stand-in answers once the bundled list (no cache yet) shows
            list = openCreditTab();
            TestSupport.waitFor(() -> rows(list) == 4);
        }
        // Once the lock is released the server's five cards replace the bundled four, and all five
        // are stored in the LitePal table.
        TestSupport.waitFor(() -> rows(list) == 5 && DataSupport.findAll(RespHotCreditCardListModel.class).size() == 5);
        // a pull on the home tab reloads them: the cache at once, then the server's answer
        Object[] shown = {list.getAdapter().getItem(0)};
        synchronized (server) {
            ((PullToRefreshScrollView) main.findViewById(R.id.refreshableLLyt)).setRefreshing(true);
            TestSupport.waitFor(() -> rows(list) == 5 && list.getAdapter().getItem(0) != shown[0]);
            shown[0] = list.getAdapter().getItem(0);
        }
        TestSupport.waitFor(() -> rows(list) == 5 && list.getAdapter().getItem(0) != shown[0]);
        assertEquals(View.VISIBLE, credit.findViewById(R.id.hotlistfootLLyt).getVisibility());
        // The list height is 113 dp per row: with five rows, 565 dp becomes pixels, and the cast
        // drops the fraction.
        assertEquals((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5 * 113, main.getResources().getDisplayMetrics()),
                list.getLayoutParams().height);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("招商银行YOUNG卡", ((TextView) row.findViewById(R.id.txtCardName)).getText().toString());
        assertEquals("12580人已申请", ((TextView) row.findViewById(R.id.txtCardCount)).getText().toString());

        String host = main.getString(R.string.Url_Server);
        // The UserInfo saved in setUp is empty, so the user name goes into the URL as the text
        // null.
        String device = "&userName=null&deviceNum=" + JPushInterface.getRegistrationID(main);
        list.performItemClick(row, 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The apply URL is itself encoded as a query value inside the detail URL.
        assertEquals(host + "h5/creditcard_detail?bankId=CMB&cardId=1001&cardApplyUrl=" + Uri.encode(host + "h5/creditcard_apply") + device,
                intent.getStringExtra("web_url"));
        assertEquals(main.getString(R.string.creditDetail), intent.getStringExtra("activity_title"));
        assertTrue(fetch(intent.getStringExtra("web_url")).contains("招商银行YOUNG卡"));

        intent = opened(R.id.hotlistfootLLyt, CommonWebViewAty.class);
        assertEquals(host + "h5/creditcard_more?bankId=&themeId=0&level=0&bankOrder=0&currentPage=1&pageSize=10" + device,
                intent.getStringExtra("web_url"));
        assertEquals(main.getString(R.string.creditSear), intent.getStringExtra("activity_title"));
        fetch(intent.getStringExtra("web_url"));

        // Tile i opens the theme page with themeId i+1, and that page must list cards[i].
        int[] themes = {R.id.newdocardLLyt, R.id.handgensLLyt, R.id.cargensLlyt, R.id.oversizedLimitLLyt, R.id.businesstravelersLLyt};
        String[] cards = {"招商银行YOUNG卡", "中信银行颜卡", "广发银行车主卡", "浦发银行白金卡", "光大银行航空联名卡"};
        for (int i = 0; i < themes.length; i++) {
            intent = opened(themes[i], CommonWebViewAty.class);
            String url = intent.getStringExtra("web_url");
            assertEquals(host + "h5/themeCardUrl?themeId=" + (i + 1) + "&level=0&currentPage=1&pageSize=10" + device, url);
            assertEquals(main.getString(R.string.creditThemeInfo), intent.getStringExtra("activity_title"));
            assertTrue(url, fetch(url).contains(cards[i]));
        }

        intent = opened(R.id.gotoCreditLLyt, CreditCardAty.class);
        assertEquals(host + "h5/creditUrl", intent.getStringExtra(main.getString(R.string.data)));
        // Starting CreditCardAty from the captured intent shows that it loads the URL passed under
        // the data key.
        CreditCardAty channel = Robolectric.buildActivity(CreditCardAty.class, intent).setup().get();
        assertEquals(host + "h5/creditUrl", shadowOf((WebView) channel.findViewById(R.id.creditCardWebView)).getLastLoadedUrl());
        assertTrue(fetch(host + "h5/creditUrl").contains("光大银行航空联名卡"));
    }

    @Test
    public void withoutNetworkTheCacheOrElseTheBundledCardsShow() {
        // An empty 500 reply takes the error path while no cache exists yet, so the bundled four
        // show along with the status toast.
        server.on("getHomePageHotCreditCard", call -> new Call.Raw(500, new byte[0], "text/plain"));
        try {
            ListView list = openCreditTab(); // no cache yet: the bundled list
            TestSupport.waitFor(() -> rows(list) == 4 && "服务器响应异常，状态码为: 500".equals(ShadowToast.getTextOfLatestToast()));

            // Normal handlers are back, so a new tab fetches the five cards and caches them.
            HomeEndpoints.register(server);
            openCreditTab(); // the server's cards are kept
            TestSupport.waitFor(() -> DataSupport.findAll(RespHotCreditCardListModel.class).size() == 5);
            server.on("getHomePageHotCreditCard", call -> new Call.Raw(500, new byte[0], "text/plain"));
            // The server fails again, so the five cached cards must show instead of the bundled
            // four.
            ListView cached = openCreditTab();
            TestSupport.waitFor(() -> rows(cached) == 5 && "服务器响应异常，状态码为: 500".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // In finally, so the server gets its normal handlers back even if a wait fails.
            HomeEndpoints.register(server);
        }

        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, both tiles show the network error toast and start no page.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        credit.findViewById(R.id.newdocardLLyt).performClick();
        credit.findViewById(R.id.gotoCreditLLyt).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.NetworkError), ShadowToast.getTextOfLatestToast());
    }
}
