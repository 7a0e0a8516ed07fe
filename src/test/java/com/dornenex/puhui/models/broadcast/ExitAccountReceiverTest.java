/*
 * Tests the handling of a stale-login broadcast under Robolectric. A saved user with a token
 * receives the exit action, and the test checks that exactly one notice dialog appears, even when
 * the broadcast repeats. It then confirms the dialog and expects four things: the token cleared,
 * the dialog flag off, the login screen started and a finish broadcast sent.
 */
package com.dornenex.puhui.models.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.dornenex.puhui.TestSupport;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.UserInfo;
import com.dornenex.puhui.models.personalcenter.ui.activity.LoginAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** A stale login ("1002") is broadcast; the receiver tells the user once, logs out and opens the login. */
@RunWith(RobolectricTestRunner.class)
public class ExitAccountReceiverTest {

    @Test
    public void staleLoginBroadcastLogsOutOnceAndOpensLogin() {
        // The token is set first so that the null assertion after the click shows the logout
        // cleared it, not that it was never there.
        Application app = RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.setUserName("13800000000");
        user.setToken("stale");
        MainApplication.saveUserInfo(user);

        app.sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
        // Delivers the broadcast on the main looper before the dialog is looked up; without it
        // getLatestAlertDialog could still be empty.
        TestSupport.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("账号退出登录通知", shadowOf(dialog).getTitle().toString());

        // a second "1002" while the notice is up opens no second one
        ShadowDialog.reset();
        app.sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
        TestSupport.idle();
        assertNull(ShadowDialog.getLatestDialog());

        // The state checks below run only after idle, so any work the positive button schedules
        // has finished before they read it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertFalse(dialog.isShowing());
        assertNull(MainApplication.getUserInfo().getToken());
        assertFalse(MainApplication.getUserInfo().isShowDialog());
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginAty.class.getName(), login.getComponent().getClassName());
        // Searches every recorded broadcast for the finish action, so the test accepts it in any
        // order among the other intents sent.
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.solsato.education.ACTION_FINISH_RIGHTNOW".equals(i.getAction())));
    }
}
