/*
 * Exercises PersonalSocialReportEngine as a host activity would call it: start() with an app key,
 * an auth value, a user key and a listener, after which either the query MainActivity is launched
 * or the listener is called directly. Each test starts a plain Activity as host against the
 * TestSupport server, and codes and msgs record listener calls in order. The first test fills and
 * submits the form, then calls start() again, first with a cached report and then with one
 * carrying timeStamp 1. The others cover a config without a field list, an empty app key and a
 * failed config load.
 */
package info.ralrovan.personalsocialreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornenex.puhui.TestSupport;

import info.ralrovan.personalsocialreport.other.InfoDialog;
import info.ralrovan.personalsocialreport.other.LocalCache;
import info.ralrovan.personalsocialreport.ui.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/** The SDK started by a host: the query screen against the server stand-in, the report cache, and the failures. */
@RunWith(RobolectricTestRunner.class)
public class PersonalSocialReportEngineTest {

    /**
     * Parallel lists: index i of codes and msgs belongs to the i-th listener call.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final List<String> msgs = new ArrayList<>();
    private final PersonalSocialReportListener listener = (code, msg) -> {
        codes.add(code);
        msgs.add(msg);
    };
    private Activity host;

    @Before
    public void setUp() {
        TestSupport.server();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * start() opens the query screen asynchronously, so this waits for the host's started intent,
     * takes it, and builds the screen from it; it suits only starts that open the screen.
     */
    private MainActivity start(String appKey, String userKey) {
        PersonalSocialReportEngine.getInstance().start(host, appKey, "auth-1", userKey, listener);
        TestSupport.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static void fill(Map<String, EditText> fields, String idcard) {
        fields.get("idcard").setText(idcard);
        fields.get("name").setText("张三");
        fields.get("account").setText("8800123");
        fields.get("password").setText("pw123");
    }

    private static String dialogText(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.kc_psr_dialog_message)).getText().toString();
    }

    @Test
    public void queryScreenMakesTheReportWhichIsThenReusedWhileFresh() throws Exception {
        // A user key unique to this run, so no cache entry for it exists beforehand.
        String userKey = "user-" + System.nanoTime();
        MainActivity a = start("demo", userKey);
        // Waits until the check-code WebView has loaded a page and the city view is enabled before
        // the form is touched.
        TestSupport.waitFor(() -> MainActivity.getCheckCodeWebView(a) != null
                && shadowOf(MainActivity.getCheckCodeWebView(a)).getLastLoadedUrl() != null
                && MainActivity.getCityView(a).isEnabled());
        Map<String, EditText> fields = MainActivity.getInputFields(a);
        // For app key demo the field order comes with vcode at the end, unlike the four-field
        // default form.
        assertEquals(Arrays.asList("idcard", "name", "account", "password", "vcode"), new ArrayList<>(fields.keySet()));
        assertEquals("备注：报告仅用于本次信用评估", MainActivity.getNoteView(a).getText().toString());

        MainActivity.getCityView(a).performClick();
        // Picks position 2 in the province list and item 1 in the city wheel; confirming writes
        // that city into the view and, later, into the report.
        MainActivity.provincePicker(a).performItemClick(null, 2, 2);
        MainActivity.cityPicker(a).setCurrentItem(1);
        MainActivity.provincePicker(a).getRootView().findViewById(R.id.kc_psr_btn_picker_confirm).performClick();
        assertEquals("深圳市", ((TextView) MainActivity.getCityView(a)).getText().toString());

        fill(fields, "440301199001011234");
        String checkCodePage = shadowOf(MainActivity.getCheckCodeWebView(a)).getLastLoadedUrl();
        // Reads the body of the page loaded in the check-code view from its URL and keeps only its
        // digits as the code entered.
        fields.get("vcode").setText(new Scanner(new URL(checkCodePage).openStream(), "UTF-8").useDelimiter("\\A").next().replaceAll("\\D", ""));
        a.findViewById(R.id.kc_psr_btn_submit).performClick();
        TestSupport.waitFor(() -> !codes.isEmpty());
        // 1000 arrives with the report JSON as msg; the expected birthday matches digits 7 to 14
        // of the ID number, 19900101.
        assertEquals(Integer.valueOf(1000), codes.get(0));
        JSONObject report = new JSONObject(msgs.get(0));
        assertEquals("张三", report.getString("name"));
        assertEquals("深圳市", report.getString("city"));
        assertEquals("男", report.getString("gender"));
        assertEquals("1990-01-01", report.getString("birthday"));
        // timeStamp must not appear in the report handed to the caller.
        assertFalse(report.has("timeStamp"));
        // Dismissing the result dialog finishes the query screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.kc_psr_dialog_btn).performClick();
        TestSupport.idle();
        assertTrue(a.isFinishing());

        // A fresh cached report is answered as it is kept; a stale one is fetched again from the server.
        LocalCache cache = new LocalCache(host);
        String cached = cache.get(userKey);
        // The edited entry has no timeStamp added, and start() answers from it: the edited name
        // comes back and no screen opens.
        cache.put(userKey, cached.replace("张三", "李四"));
        codes.clear();
        msgs.clear();
        PersonalSocialReportEngine.getInstance().start(host, "demo", "auth-1", userKey, listener);
        TestSupport.waitFor(() -> !codes.isEmpty());
        assertEquals(Integer.valueOf(1000), codes.get(0));
        assertEquals("李四", new JSONObject(msgs.get(0)).getString("name"));
        // With timeStamp 1 the entry is treated as stale: start() fetches again, delivers the
        // server's name, and leaves the cache equal to the first stored entry.
        cache.put(userKey, new JSONObject(cached).put("name", "李四").put("timeStamp", 1).toString());
        PersonalSocialReportEngine.getInstance().start(host, "demo", "auth-1", userKey, listener);
        TestSupport.waitFor(() -> codes.size() == 2);
        assertEquals("张三", new JSONObject(msgs.get(1)).getString("name"));
        assertEquals(cached, cache.get(userKey));
        // The first screen's intent was already taken in start(), so null here means neither
        // replay opened a screen.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void configWithoutFieldsGivesTheDefaultFormAndAFailedLoginCanBeRetried() {
        // This app key gets a config without a field list: four default fields, no check-code view
        // and a hidden note.
        MainActivity a = start("app-without-form", "");
        Map<String, EditText> fields = MainActivity.getInputFields(a);
        // The same map is polled, so it fills in as the form is built.
        TestSupport.waitFor(() -> fields.size() == 4 && MainActivity.getCityView(a).isEnabled());
        assertEquals(Arrays.asList("idcard", "name", "account", "password"), new ArrayList<>(fields.keySet()));
        assertNull(MainActivity.getCheckCodeWebView(a));
        assertEquals(View.GONE, MainActivity.getNoteView(a).getVisibility());

        // With a 10-digit ID number the login fails: submit is disabled while the request runs and
        // enabled again afterwards, and the error dialog shows without any listener call.
        fill(fields, "4403011990");
        View submit = a.findViewById(R.id.kc_psr_btn_submit);
        submit.performClick();
        assertFalse(submit.isEnabled());
        TestSupport.waitFor(submit::isEnabled);
        assertEquals(a.getString(R.string.kc_psr_login_error), dialogText(ShadowDialog.getLatestDialog()));
        assertTrue(codes.isEmpty());
    }

    @Test
    public void failedStartReports1001() {
        // An empty app key with a user key fails at start: the listener gets 1001 only and no
        // screen opens.
        PersonalSocialReportEngine.getInstance().start(host, "", "auth-1", "user-1", listener);
        TestSupport.waitFor(() -> !codes.isEmpty());
        assertEquals(Arrays.asList(1001), codes);
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void failedConfigShowsTheNetErrorAndReports1003OnClose() {
        // Empty app and user keys; the listener codes from this start are cleared, and
        // MainActivity is then built without an intent so its own report is counted alone.
        PersonalSocialReportEngine.getInstance().start(host, "", "auth-1", "", listener);
        TestSupport.waitFor(() -> !codes.isEmpty());
        codes.clear();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof InfoDialog);
        assertEquals(controller.get().getString(R.string.kc_psr_net_error), dialogText(ShadowDialog.getLatestDialog()));
        assertTrue(codes.isEmpty());
        // Destroying the screen after the net-error dialog reports 1003, and nothing is reported
        // before that.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList(1003), codes);
    }
}
