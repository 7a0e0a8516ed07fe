/*
 * Runs the SDK web view through one sign cycle in Robolectric. The test sets an intent naming the
 * auth URL, a web activity and a sign provider. It then checks three things: answering the
 * provider loads the URL with the sign in the X-Access-Token header, a link on the page starts the
 * web activity for a result, and that result makes the view ask for a sign again. The listeners
 * are kept in a list so each request can be counted and answered later.
 */
package co.alrorex.comm.witget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import co.alrorex.sdk.AlrorexSDK;
import co.alrorex.sdk.it.IAlrorexAccredit;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AlrorexSdkWebViewTest {

    /**
     * The auth page is loaded with the sign the host gives, its links open in the web activity, and
     * coming back from one asks the host for a sign again (so it reads the new auth state).
     */
    @Test
    public void authPageRunsOnTheHostsSignAndAsksAgainAfterASubPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlrorexSdkWebView webView = new AlrorexSdkWebView(activity, null);
        final List<IAlrorexAccredit.OnSignListener> asked = new ArrayList<IAlrorexAccredit.OnSignListener>();
        String authUrl = AlrorexSDK.getInstance().getAlrorexEnv().getAuthUrl();
        // The intent and web activity are set before the provider; the check below shows that
        // setting the provider alone already makes one sign request.
        webView.setIntent(new Intent().putExtra("AlrorexWeb", true).putExtra("AlrorexWebUrl", authUrl));
        webView.setWebActivity(Activity.class);
        webView.setiAlrorexAccredit(new IAlrorexAccredit() {
            @Override
            public void getSign(OnSignListener onSignListener) {
                // Only records the listener, so the test decides when the page loads and with
                // which sign.
                asked.add(onSignListener);
            }
        });
        assertEquals(1, asked.size());

        // The view loads authUrl only once this listener is answered; the shadow keeps the URL and
        // extra headers of that last load.
        asked.get(0).onGetSign("sign-1");
        ShadowWebView page = shadowOf(webView);
        assertEquals(authUrl, page.getLastLoadedUrl());
        assertEquals("sign-1", page.getLastAdditionalHttpHeaders().get("X-Access-Token"));

        String link = authUrl + "/creditcard";
        // Calls the client directly, as a tap on the link would; the view hands the link to the
        // web activity in its AlrorexWebUrl extra.
        page.getWebViewClient().shouldOverrideUrlLoading(webView, link);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(link, started.intent.getStringExtra("AlrorexWebUrl"));

        // Feeding back the same request code with no data is enough for the view to ask the
        // provider again, so the count goes from 1 to 2.
        webView.onActivityResult(started.requestCode, Activity.RESULT_OK, null);
        assertEquals(2, asked.size());
    }
}
