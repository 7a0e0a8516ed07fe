package com.dornenex.puhui.bases.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dornenex.puhui.R;
import com.dornenex.puhui.TestSupport;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.UserInfo;
import com.dornenex.puhui.bases.update.prefs.SharedPrefs;
import com.dornenex.puhui.models.main.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.FrameworkEndpoints;
import server.StubServer;

/** The update check at start and on the More tab, the download with Range resume, forced updates. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    private StubServer server;
    private int published;

    @Before
    public void setUp() {
        server = TestSupport.server();
        MainApplication.saveUserInfo(new UserInfo());
        AppUpdate.getInstance().setListener(null); // a More tab of an earlier test
    }

    @After
    public void withdraw() {
        if (published != 0) {
            FrameworkEndpoints.withdraw(server, "official", published);
        }
    }

    /** The back office publishes a release for the app's channel with a stand-in file of that many bytes. */
    private String publish(int versionCode, int supportVersionCode, String name, int size, String... views) {
        byte[] file = new byte[size];
        Arrays.fill(file, (byte) versionCode);
        FrameworkEndpoints.publish(server, "official", published = versionCode, supportVersionCode, name, file, views);
        return "puhui-official-" + versionCode + ".apk";
    }

    private static <T extends Dialog> T showing(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    private static <T extends Dialog> T waitShowing(Class<T> type) {
        TestSupport.waitFor(() -> showing(type) != null);
        return showing(type);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The requests for that file the server has answered, each its Range header ("" for none). */
    private List<String> downloads(String name) {
        List<String> ranges = new ArrayList<String>();
        for (String download : FrameworkEndpoints.downloads(server)) {
            if (download.startsWith(name + " ")) {
                ranges.add(download.substring(name.length() + 1));
            }
        }
        return ranges;
    }

    /** Waits until the download has ended in its error state (the button offers to continue). */
    private static void waitFailed(DownloadDialog download) {
        TestSupport.waitFor(() -> "ContinueDownload".equals(download.findViewById(R.id.version_updating_dialog_btn).getTag()));
        assertEquals("下载失败，请检查网络后重试", text(download, R.id.tv_downloadexception));
        assertEquals("继续下载", text(download, R.id.version_updating_dialog_btn));
    }

    private static File write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** The download thread once it waits to post its progress to the main queue. */
    private static Thread downloadThreadWaitingForTheMainQueue() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().equals(DownloadDialog.class.getName() + "$DownloadThread")
                    && thread.getState() == Thread.State.BLOCKED
                    && Arrays.toString(thread.getStackTrace()).contains("MessageQueue.enqueueMessage")) {
                return thread;
            }
        }
        return null;
    }

    /** Runs a click that must end the app: System.exit is turned into an exception for it. */
    private static void assertExits(Runnable click) {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            click.run();
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
    }

    @Test
    public void newerReleaseAtStartIsOfferedAndDownloadedResumingWithRangeAfterAPause() throws Exception {
        String apk = publish(2, 1, "2.0.0 新版本", 6000, "新增工薪贷", "修复已知问题");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UpdateInfoDialog offer = waitShowing(UpdateInfoDialog.class);
        assertEquals("2.0.0 新版本", text(offer, R.id.versions_up_dialog_titel));
        assertEquals(2, ((ListView) offer.findViewById(R.id.versions_up_dialog_listview)).getAdapter().getCount());
        assertEquals("稍后再说", text(offer, R.id.versions_up_dialog_more));
        assertTrue(shadowOf(offer).isCancelable());

        // While the test holds the main queue, the download thread stops at its first progress
        // report (after reading the first KB), so the pause lands in the middle of the file.
        DownloadDialog download;
        Thread first;
        synchronized (Looper.getMainLooper().getQueue()) {
            offer.findViewById(R.id.versions_up_dialog_now).performClick();
            download = showing(DownloadDialog.class);
            TestSupport.waitFor(() -> downloadThreadWaitingForTheMainQueue() != null);
            first = downloadThreadWaitingForTheMainQueue();
            download.findViewById(R.id.version_updating_dialog_btn).performClick();
        }
        first.join(10000);
        StopUpdateDialog ask = waitShowing(StopUpdateDialog.class);
        File file = new File(AppUpdate.saveDir + AppUpdate.apkFileName);
        long partial = file.length();
        assertTrue("kept " + partial, partial > 0 && partial < 6000);

        // "continue": a new thread asks for the rest with Range and appends it
        ask.findViewById(R.id.versions_up_stop_dialog_cancel).performClick();
        waitFailed(download);
        assertEquals(Arrays.asList("", "bytes=0-", "", "bytes=" + partial + "-"), downloads(apk));
        // the whole file came, but a stand-in file is no package signed like this app: deleted, not installed
        assertFalse(file.exists());
        assertNull(shadowOf(main).getNextStartedActivity());

        // after the error, "continue" starts over from what is on disk (nothing)
        download.findViewById(R.id.version_updating_dialog_btn).performClick();
        TestSupport.waitFor(() -> downloads(apk).size() == 6);
        assertEquals("bytes=0-", downloads(apk).get(5));
        waitFailed(download);
    }

    @Test
    public void forcedUpdateLeavesOnlyUpdateOrExit() throws IOException {
        String apk = publish(3, 2, "3.0.0 重要更新", 3000, "旧版本已停止服务");
        Robolectric.buildActivity(MainActivity.class).setup();
        UpdateInfoDialog exit = waitShowing(UpdateInfoDialog.class);
        assertEquals("退出", text(exit, R.id.versions_up_dialog_more));
        assertEquals("立即更新", text(exit, R.id.versions_up_dialog_now));
        assertFalse(shadowOf(exit).isCancelable());
        exit.onBackPressed();
        assertTrue(exit.isShowing());
        assertExits(() -> exit.findViewById(R.id.versions_up_dialog_more).performClick());

        // the next start asks again; a part left by the download of another version is dropped, not resumed
        Robolectric.buildActivity(MainActivity.class).setup();
        UpdateInfoDialog offer = waitShowing(UpdateInfoDialog.class);
        write(new File(AppUpdate.saveDir + AppUpdate.apkFileName), 1000);
        SharedPrefs.getInstance().saveString("ApkUpdate_ServerVersion", "2");
        offer.findViewById(R.id.versions_up_dialog_now).performClick();
        DownloadDialog download = showing(DownloadDialog.class);
        Button button = (Button) download.findViewById(R.id.version_updating_dialog_btn);
        assertExits(button::performClick);
        download.onBackPressed();
        assertTrue(download.isShowing());
        waitFailed(download);
        assertEquals(Arrays.asList("", "bytes=0-"), downloads(apk));
        assertNull(showing(StopUpdateDialog.class));
    }

    @Test
    public void sameVersionOnTheMoreTabToastsAndDropsALeftoverDownload() throws IOException {
        // where this host keeps the package (no external storage): files/update/update.apk
        File leftover = write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "update/update.apk"), 1000);
        synchronized (server) { // the stand-in answers once the tab is open
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.morelLyt).performClick();
            TestSupport.idle();
        }
        TestSupport.waitFor(() -> ShadowToast.showedToast("当前已是最新版本"));
        assertFalse(leftover.exists());
        assertNull(showing(UpdateInfoDialog.class));
    }
}
