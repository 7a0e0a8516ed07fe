/*
 * Opens CommonWebViewAty from an intent carrying web_url and activity_title, and checks what the
 * page loads, shows and does when it closes. open runs the whole setup() lifecycle, so each test
 * reads views straight afterwards. The card test calls the WebView's client directly through its
 * shadow, as a navigation inside the page would.
 */
package com.dornenex.puhui.models.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dornenex.puhui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The shared web page screen: opens web_url under its title, closes, and ends on the card-bound page. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewAtyTest {

    /**
     * title may be null, and the second test passes null to reach the app_name fallback.
     */
    private static CommonWebViewAty open(String url, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewAty.class)
                .putExtra("web_url", url).putExtra("activity_title", title);
        return Robolectric.buildActivity(CommonWebViewAty.class, intent).setup().get();
    }

    @Test
    public void opensThePageUnderItsTitleAndClosesOnTheCross() {
        CommonWebViewAty page = open("http://127.0.0.1:8089/h5/apprentice_why.html", "为什么要收徒");
        WebView web = (WebView) page.findViewById(R.id.common_webview);
        assertEquals("http://127.0.0.1:8089/h5/apprentice_why.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("为什么要收徒", ((TextView) page.findViewById(R.id.txt_title_content)).getText().toString());
        // With no is_share extra in the intent, the share icon stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.img_social_share).getVisibility());
        assertFalse(page.isFinishing());
        page.findViewById(R.id.img_cross_left).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void noTitleShowsTheAppNameAndNoUrlClosesAtOnce() {
        // An empty URL finishes the activity during setup, yet the title still falls back to
        // app_name.
        CommonWebViewAty page = open("", null);
        assertEquals(page.getString(R.string.app_name),
                ((TextView) page.findViewById(R.id.txt_title_content)).getText().toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void cardBoundPageClosesWithANotice() {
        CommonWebViewAty page = open("http://127.0.0.1:8089/h5/bindcard", "绑定银行卡");
        WebView web = (WebView) page.findViewById(R.id.common_webview);
        // A URL still under bindcard is not overridden, and the page stays open.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:8089/h5/bindcard/next"));
        assertFalse(page.isFinishing());
        // The skip URL is taken over: the client returns true, finishes the page and toasts
        // success.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:8089/ios/wolaidai/skip"));
        assertTrue(page.isFinishing());
        assertEquals("银行卡绑定成功", ShadowToast.getTextOfLatestToast());
    }
}
