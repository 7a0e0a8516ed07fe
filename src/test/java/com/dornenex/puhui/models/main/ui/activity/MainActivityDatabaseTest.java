/*
 * Starts MainActivity on a device with no local database. The bundled database is copied while an
 * UpdateDbDialog shows, and a second dialog shows while the server's updates are applied. The test
 * waits on those dialogs and on the saved max id rather than on time. It then reads rows through
 * QueryHelper to see both the copied data and the updated data.
 */
package com.dornenex.puhui.models.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;

import com.dornenex.puhui.TestSupport;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.UserInfo;
import com.dornenex.puhui.models.database.DatabaseFile;
import com.dornenex.puhui.models.database.QueryHelper;
import com.dornenex.puhui.models.home.ui.dialog.UpdateDbDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The main screen's local database: copied from R.raw.lefu on the first start, then brought up to date by GetSelection. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityDatabaseTest {

    /**
     * Application context that DatabaseFile and QueryHelper open the database with.
     */
    private Application app;

    @Before
    public void setUp() {
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        MainApplication.saveUserInfo(new UserInfo());
    }

    /**
     * Each call opens a new QueryHelper; rows come back as column-to-value maps.
     */
    private List<Map<String, String>> query(String sql, String... args) {
        return new QueryHelper(app).queryList(sql, args);
    }

    /** The "updating the database" boxes the main screen has shown, oldest first. */
    private static List<Dialog> updateDialogs() {
        List<Dialog> shown = new ArrayList<Dialog>();
        // Keeps only UpdateDbDialogs from every dialog shown so far, in the order they were shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UpdateDbDialog) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    @Test
    public void firstStartCopiesTheDatabaseAndAppliesTheServerUpdates() {
        // The database must be absent so that the copy path runs.
        assertFalse(new DatabaseFile(app).dbExists());
        Robolectric.buildActivity(MainActivity.class).setup();
        // The first UpdateDbDialog is the copy; it is final so the lambda can read it.
        final Dialog copying = updateDialogs().get(0);
        TestSupport.waitFor(() -> !copying.isShowing());
        assertTrue(new DatabaseFile(app).dbExists());
        // The 10 LoanStatus rows are present as soon as the copy ends.
        assertEquals(10, query("select * from dictionary where dict_type_id = ?", "LoanStatus").size());

        // GetSelection (sent once the copy is done) answers the updates after serial number 0
        TestSupport.waitFor(() -> "3".equals(MainApplication.getUserInfo().getMaxId()));
        // The second dialog belongs to the update; it must exist and be closed before the updated
        // rows are read.
        TestSupport.waitFor(() -> updateDialogs().size() == 2 && !updateDialogs().get(1).isShowing());
        // Read only after that dialog closed, so these rows are what the update left in the copied
        // database.
        assertEquals("医疗健康", query("select * from dictionary where dict_id = ?", "LP_MEDICAL").get(0).get("dict_name"));
        assertEquals("丰台区", query("select * from organization where code = ?", "110106").get(0).get("name"));
    }
}
