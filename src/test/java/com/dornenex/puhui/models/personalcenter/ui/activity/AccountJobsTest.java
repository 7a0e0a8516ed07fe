/*
 * Drives the account screens end to end under Robolectric against a shared test server: register,
 * log in, forgotten password, password changes, log out, forced logout on a stale token, and the
 * personal-tab rows. Each test seeds a user in the server's Store, starts real activities from the
 * intents the previous screen fired, types and clicks through them, and then checks toasts,
 * started intents, MainApplication's saved UserInfo and the Store's records. setUp resets the
 * saved UserInfo and the static MyToast field, so every test starts logged out. Network replies
 * arrive asynchronously, so assertions that depend on them go through TestSupport.waitFor or
 * waitForToast rather than being checked at once.
 */
package com.dornenex.puhui.models.personalcenter.ui.activity;

import static com.dornenex.puhui.TestSupport.click;
import static com.dornenex.puhui.TestSupport.next;
import static com.dornenex.puhui.TestSupport.started;
import static com.dornenex.puhui.TestSupport.type;
import static com.dornenex.puhui.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dornenex.puhui.R;
import com.dornenex.puhui.TestSupport;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.UserInfo;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.models.main.ui.activity.CommonWebViewAty;
import com.dornenex.puhui.models.main.ui.activity.MainActivity;
import com.dornenex.puhui.models.more.ui.activity.AccountSafeAty;
import com.dornenex.puhui.models.more.ui.activity.ModifyPwdAty;
import com.dornenex.puhui.models.more.ui.activity.UpdateLoginPwdAty;
import com.dornenex.puhui.models.more.ui.activity.UpdateLoginPwdAuthenticationAty;
import com.pay.common.util.DigestUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import cn.jpush.android.api.JPushInterface;
import server.Store;

/** Register, log in, forgot password, change password, log out, forced logout, start. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private Store store;

    @Before
    public void setUp() {
        // The Store belongs to the shared server, so users added here are what the app's requests
        // will find.
        store = TestSupport.server().store();
        // Saving an empty UserInfo logs the app out; tests that need a session call loggedIn
        // afterwards.
        MainApplication.saveUserInfo(new UserInfo());
        // The static toast field is cleared so nothing from a previous test carries into this one.
        MyToast.myToast = null;
    }

    /**
     * Builds MainActivity through setup (create, start, resume) and then idles, so posted work
     * finishes before the caller clicks a tab.
     */
    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
        return main;
    }

    /**
     * Login validation runs in a fixed order: the phone format is checked first, then the password
     * length, and only then is the server asked, which rejects a wrong password and leaves the
     * screen open.
     */
    @Test
    public void logInFromThePersonalTab() {
        String phone = TestSupport.newPhone();
        Store.User user = store.addUser(phone, DigestUtil.md5("secret12"));
        user.realName = "张三";
        // One bound card makes the server report the user as bound, which the wait below checks
        // through getIsBindingBankCard.
        user.data.put("makemoney.bankCards", Collections.singletonList(card()));
        // The controller is kept so the personal tab can be paused and resumed later to refresh
        // it.
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        click(main, R.id.personalcenterlLyt);
        click(main, R.id.fl_login);
        // LoginAty is built from the intent MainActivity actually started, so any extras it passed
        // reach the screen.
        ActivityController<LoginAty> controller = Robolectric.buildActivity(LoginAty.class, started(main, LoginAty.class)).setup();
        LoginAty login = controller.get();

        type(login, R.id.etUserName, "1234567890");
        click(login, R.id.login_btn);
        assertEquals("请输入有效的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.etUserName, phone);
        type(login, R.id.etPwd, "12345");
        click(login, R.id.login_btn);
        assertEquals("请输入有效的密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.etPwd, "secret13");
        click(login, R.id.login_btn);
        waitForToast("用户名或密码错误");
        assertFalse(login.isFinishing());

        type(login, R.id.etPwd, "secret12");
        click(login, R.id.login_btn);
        TestSupport.waitFor(login::isFinishing);
        // Tearing the finished login screen down as the system would lets any teardown code run
        // before the session is checked.
        controller.pause().stop().destroy();
        assertEquals(user.token, MainApplication.getUserInfo().getToken());
        String device = JPushInterface.getRegistrationID(main);
        // After login the app sends its push registration ID as the device token and fetches the
        // account flags and share URL; all three are awaited together because they arrive
        // asynchronously.
        TestSupport.waitFor(() -> device.equals(user.data.get("account.deviceToken"))
                && "true".equals(MainApplication.getUserInfo().getIsBindingBankCard())
                && MainApplication.getUserInfo().getShareUrl() != null);
        // A successful login must also broadcast the make-money setup action.
        assertTrue(shadowOf(main.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.dornenex.puhui.makemoney.setup".equals(i.getAction())));

        // pause then resume makes the personal tab redraw from the new UserInfo, showing the
        // logged-in block with the name and phone.
        mainController.pause().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.loginSuccessLLyt).getVisibility());
        assertEquals("张三", ((TextView) main.findViewById(R.id.userNameTxt)).getText().toString());
        assertEquals(phone, ((TextView) main.findViewById(R.id.userTelTxt)).getText().toString());
    }

    /**
     * Covers every register validation message, the agreement link, the SMS code with its
     * countdown, a wrong code, the real code that creates and logs in the user, and a second
     * attempt with the same phone.
     */
    @Test
    public void registerWithACodeLogsTheNewUserInAndGoesHome() throws Exception {
        String phone = TestSupport.newPhone();
        MainActivity main = main();
        click(main, R.id.personalcenterlLyt);
        click(main, R.id.fl_login);
        LoginAty login = next(main, LoginAty.class);
        click(login, R.id.registerTxt);
        // Opening register finishes the login screen, so the register screen is started from
        // login's intent.
        assertTrue(login.isFinishing());
        ActivityController<RegsiterAty> controller = Robolectric.buildActivity(RegsiterAty.class, started(login, RegsiterAty.class)).setup();
        RegsiterAty reg = controller.get();

        // Each row is phone, code, password, repeat and the expected toast; each row corrects the
        // field the row before it got wrong, so the five rows trip the checks in order, the last
        // only because the agreement box is still unchecked.
        String[][] checks = {{"1380", "", "", "", "请输入有效的手机号"}, {phone, "12", "", "", "请输入正确的验证码"},
                {phone, "123456", "12345", "", "请设置正确的密码"}, {phone, "123456", "secret12", "secret13", "请输入正确的重复密码"},
                {phone, "123456", "secret12", "secret12", "请勾选用户协议"}};
        for (String[] check : checks) {
            fillRegister(reg, check[0], check[1], check[2], check[3]);
            click(reg, R.id.register_success_Btn);
            assertEquals(check[4], ShadowToast.getTextOfLatestToast());
        }
        click(reg, R.id.cb_llyt);
        assertTrue(((CheckBox) reg.findViewById(R.id.cb_agrement)).isChecked());

        // The agreement opens a web view whose URL is H5_UrlServer plus "agreementUrl"; the page
        // is fetched for real and must contain the agreement heading.
        click(reg, R.id.agreeInfoTxt);
        Intent agreement = shadowOf(reg).getNextStartedActivity();
        assertEquals(CommonWebViewAty.class.getName(), agreement.getComponent().getClassName());
        String url = agreement.getStringExtra("web_url");
        assertEquals(reg.getString(R.string.H5_UrlServer) + "agreementUrl", url);
        assertTrue(page(url).contains("平台协议"));

        click(reg, R.id.register_txtGetVerify);
        waitForToast("验证码已发送");
        // The code the server texted is read from the Store, which records the last SMS for each
        // phone.
        String code = store.lastSms(phone);
        // The button label becomes a countdown: "(5" plus one digit then "秒", so this only passes
        // once it reads somewhere from 50 to 59.
        TestSupport.waitFor(() -> ((TextView) reg.findViewById(R.id.register_txtGetVerify)).getText().toString().matches("\\(5\\d\\)秒"));

        // The wrong code is chosen to differ from the real one: "222222" if the real one is
        // "111111", otherwise "111111".
        fillRegister(reg, phone, code.equals("111111") ? "222222" : "111111", "secret12", "secret12");
        click(reg, R.id.register_success_Btn);
        waitForToast("验证码错误");
        // A wrong code must not create the account.
        assertNull(store.user(phone));

        fillRegister(reg, phone, code, "secret12", "secret12");
        click(reg, R.id.register_success_Btn);
        TestSupport.waitFor(reg::isFinishing);
        controller.pause().stop().destroy(); // as the system does once a screen finishes
        Store.User user = store.user(phone);
        assertEquals(DigestUtil.md5("secret12"), user.password);
        // Registration logs in too: the Store's token must equal the saved one, and the main
        // screen must switch to the home module.
        TestSupport.waitFor(() -> user.token != null && user.token.equals(MainApplication.getUserInfo().getToken())
                && MainActivity.moduleIdx == MainActivity.MODULEIDX_HOME);
        assertEquals(phone, MainApplication.getUserInfo().getUserName());

        // the same phone again: told to log in, and the login screen opens
        RegsiterAty again = Robolectric.buildActivity(RegsiterAty.class).setup().get();
        // The screen is new, so its agreement box is unchecked and is ticked below before
        // submitting.
        fillRegister(again, phone, code, "secret12", "secret12");
        click(again, R.id.cb_llyt);
        click(again, R.id.register_success_Btn);
        waitForToast("该手机号已注册，请直接登录");
        assertEquals(LoginAty.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Fills the four register fields in screen order; an empty string clears a field.
     */
    private static void fillRegister(Activity reg, String phone, String code, String password, String repeat) {
        type(reg, R.id.register_etTel, phone);
        type(reg, R.id.register_etVerify, code);
        type(reg, R.id.etSettingPwd, password);
        type(reg, R.id.etResetPwd, repeat);
    }

    /**
     * Downloads a page in full: the "\A" delimiter makes the whole stream a single token, and
     * Scanner.next throws NoSuchElementException if the body is empty.
     */
    private static String page(String url) throws Exception {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /**
     * Forgotten password: an unregistered phone is refused when a code is requested; a wrong code
     * is only rejected on the second screen's complete button; a mismatched repeat is caught
     * locally; then the new password works and the old one does not.
     */
    @Test
    public void forgotPasswordSetsANewOneThatLogsIn() {
        String phone = TestSupport.newPhone();
        Store.User user = store.addUser(phone, DigestUtil.md5("oldpass1"));
        LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
        click(login, R.id.forgetPwdTxt);
        // Each attempt starts a fresh ForGetPwdAty from login, because earlier ones have finished
        // or are left behind.
        ForGetPwdAty unknown = next(login, ForGetPwdAty.class);
        type(unknown, R.id.etTel, TestSupport.newPhone());
        click(unknown, R.id.txtGetVerify);
        waitForToast("该手机号未注册");

        click(login, R.id.forgetPwdTxt);
        ForGetPwdAty forgot = next(login, ForGetPwdAty.class);
        type(forgot, R.id.etTel, phone);
        click(forgot, R.id.txtGetVerify);
        waitForToast("验证码已发送");
        String code = store.lastSms(phone);
        // With a wrong code the first screen still moves on, so the code is checked at completion,
        // and the failure keeps the second screen open.
        ForGetPwdTwoAty two = resetStepTwo(forgot, phone, code.equals("111111") ? "222222" : "111111", "newpass1");
        click(two, R.id.completeBtn);
        waitForToast("验证码错误");
        assertFalse(two.isFinishing());

        click(login, R.id.forgetPwdTxt);
        // resetStepTwo always types "newpass1", so a repeat of "newpass2" gives the local mismatch
        // toast at once, without a server round trip.
        two = resetStepTwo(next(login, ForGetPwdAty.class), phone, code, "newpass2");
        click(two, R.id.completeBtn);
        assertEquals("请检查两次密码输入是否正确", ShadowToast.getTextOfLatestToast());
        type(two, R.id.etResetPwd, "newpass1");
        click(two, R.id.completeBtn);
        waitForToast("密码重置成功，请登录");
        assertTrue(two.isFinishing());
        // The user object is shared with the Store, so the reset shows up directly as the new
        // hash.
        assertEquals(DigestUtil.md5("newpass1"), user.password);

        type(login, R.id.etUserName, phone);
        type(login, R.id.etPwd, "oldpass1");
        click(login, R.id.login_btn);
        waitForToast("用户名或密码错误");
        type(login, R.id.etPwd, "newpass1");
        click(login, R.id.login_btn);
        TestSupport.waitFor(login::isFinishing);
        assertEquals(user.token, MainApplication.getUserInfo().getToken());
    }

    /** Enters phone and code on the first screen, then "newpass1" and the repeat on the second. */
    private static ForGetPwdTwoAty resetStepTwo(ForGetPwdAty forgot, String phone, String code, String repeat) {
        // The first screen must finish once next is tapped, otherwise the next() lookup would find
        // no started second screen.
        type(forgot, R.id.etTel, phone);
        type(forgot, R.id.etVerify, code);
        click(forgot, R.id.nextBtn);
        assertTrue(forgot.isFinishing());
        ForGetPwdTwoAty two = next(forgot, ForGetPwdTwoAty.class);
        type(two, R.id.etloginPwd, "newpass1");
        type(two, R.id.etResetPwd, repeat);
        return two;
    }

    /** A user of the stand-in, logged in on this device. */
    private Store.User loggedIn(String password) {
        // The password is hashed with md5 before it reaches the Store, as the app sends it; the
        // saved UserInfo is passed in for logIn to fill with the session.
        return TestSupport.logIn(store, DigestUtil.md5(password), new UserInfo());
    }

    /**
     * Changes the password twice: first from the More tab, where the attempts are checked in turn,
     * then through the account-safety flow, which first verifies the current password.
     */
    @Test
    public void changeLoginPasswordFromTheMoreTabAndFromAccountSafety() {
        Store.User user = loggedIn("oldpass1");
        MainActivity main = main();
        click(main, R.id.morelLyt);
        click(main, R.id.updatePwd);
        ModifyPwdAty modify = next(main, ModifyPwdAty.class);
        // Attempts are a wrong old password, a mismatched repeat, a too-short "new", then a valid
        // change; only the last finishes the screen and changes the stored hash.
        String[][] tries = {{"wrongpw1", "newpass1", "newpass1", "原密码错误"}, {"oldpass1", "newpass1", "newpass2", "二次输入的密码不一致,请重新输入"},
                {"oldpass1", "new", "new", "密码无效"}, {"oldpass1", "newpass1", "newpass1", "密码修改成功"}};
        for (String[] attempt : tries) {
            type(modify, R.id.etloginPwd, attempt[0]);
            type(modify, R.id.etResetPwd, attempt[1]);
            type(modify, R.id.finalPwd, attempt[2]);
            click(modify, R.id.completeBtn);
            waitForToast(attempt[3]);
        }
        assertTrue(modify.isFinishing());
        assertEquals(DigestUtil.md5("newpass1"), user.password);

        click(main, R.id.accountSafe);
        Activity safety = next(main, AccountSafeAty.class);
        click(safety, R.id.updateLogPwdCustomColumns);
        UpdateLoginPwdAuthenticationAty check = next(safety, UpdateLoginPwdAuthenticationAty.class);
        // After the first change "oldpass1" is no longer valid, so the verification screen must
        // reject it.
        type(check, R.id.etOldLoginPwd, "oldpass1");
        click(check, R.id.nextBtn);
        waitForToast("原密码错误");
        type(check, R.id.etOldLoginPwd, "newpass1");
        click(check, R.id.nextBtn);
        TestSupport.waitFor(check::isFinishing);
        UpdateLoginPwdAty update = next(check, UpdateLoginPwdAty.class);
        type(update, R.id.etloginPwd, "thirdpw1");
        type(update, R.id.etResetPwd, "thirdpw2");
        click(update, R.id.completeBtn);
        // A mismatched repeat is rejected locally, so the toast is read at once without waiting.
        assertEquals("请检查两次密码输入是否正确", ShadowToast.getTextOfLatestToast());
        type(update, R.id.etResetPwd, "thirdpw1");
        click(update, R.id.completeBtn);
        TestSupport.waitFor(update::isFinishing);
        assertEquals(DigestUtil.md5("thirdpw1"), user.password);
    }

    /**
     * Logging out must clear the token in the Store, hide the exit button and return the personal
     * tab to its logged-out block.
     */
    @Test
    public void logOutFromTheMoreTab() {
        Store.User user = loggedIn("secret12");
        MainActivity main = main();
        click(main, R.id.morelLyt);
        View exit = main.findViewById(R.id.exitLogin);
        assertEquals(View.VISIBLE, exit.getVisibility());
        // The view is clicked directly because it was already fetched for the visibility check.
        exit.performClick();
        TestSupport.waitFor(() -> !MainApplication.isLoggedIn());
        assertNull(user.token);
        assertEquals(View.GONE, exit.getVisibility());
        click(main, R.id.personalcenterlLyt);
        assertEquals(View.VISIBLE, main.findViewById(R.id.loginLLyt).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.loginSuccessLLyt).getVisibility());
    }

    /**
     * Once the token is stale, any request gets a rejection that triggers the exit-account
     * broadcast, a notice dialog, and on OK a logout that finishes the screen and opens login.
     */
    @Test
    public void aStaleLoginOnAnyScreenLogsOutAndOpensLogin() {
        Store.User user = loggedIn("secret12");
        // Logging in again in the Store issues a new token, so the one saved on this device no
        // longer matches.
        store.login(user); // logged in on another device since
        UpdateLoginPwdAuthenticationAty check = Robolectric.buildActivity(UpdateLoginPwdAuthenticationAty.class).setup().get();
        type(check, R.id.etOldLoginPwd, "secret12");
        click(check, R.id.nextBtn);
        TestSupport.waitFor(() -> shadowOf(check.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.dornenex.puhui.exitaccountreceiver".equals(i.getAction())));
        // Idling lets the receiver handle the broadcast and show its dialog before it is searched
        // for.
        TestSupport.idle();
        AlertDialog notice = notice();
        assertNotNull("ExitAccountReceiver showed no notice", notice);
        assertTrue(notice.isShowing());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertFalse(MainApplication.isLoggedIn());
        assertTrue(check.isFinishing());
        assertEquals(LoginAty.class.getName(),
                shadowOf(check.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The forced-logout notice, once shown. */
    private static AlertDialog notice() {
        // Scans every dialog shown so far and picks the AlertDialog whose title matches the logout
        // notice; returns null if there is none, which the caller's assertNotNull reports.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && "账号退出登录通知".equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /**
     * At start the app registers its device token and push alias; on the personal tab each
     * logged-in row opens its own screen, except the make-money row, which switches tabs.
     */
    @Test
    public void atStartTheDeviceTokenAndAliasAreSentAndTheRowsOpenTheirScreens() {
        Store.User user = loggedIn("secret12");
        MainActivity main = main();
        String device = JPushInterface.getRegistrationID(main);
        TestSupport.waitFor(() -> device.equals(user.data.get("account.deviceToken")) && MainApplication.isAliasSet());

        click(main, R.id.personalcenterlLyt);
        // rows and screens are parallel arrays: the row at index i must start the activity at the
        // same index.
        int[] rows = {R.id.borrowCustomColumns, R.id.RepaymentCustomColumns, R.id.myBankCenterCustomColumns, R.id.My_qrcode,
                R.id.resetPwdCustomColumns};
        Class<?>[] screens = {MyLoanAty.class, RepaymentServiceAty.class, MyBankCardAty.class, BarCodeAty.class, RettingPwdAty.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        click(main, R.id.barcodeCustomColumns);
        // This row starts no activity; it only changes MainActivity's static module index.
        assertEquals(MainActivity.MODULEIDX_MAKEMONEY, MainActivity.moduleIdx);

        // Built without an intent to check its title bar on its own; the left menu button finishes
        // it.
        RettingPwdAty reset = Robolectric.buildActivity(RettingPwdAty.class).setup().get();
        assertEquals("重置密码", ((TextView) reset.findViewById(R.id.ntbar_title)).getText().toString());
        click(reset, R.id.ntbar_left_menu);
        assertTrue(reset.isFinishing());
    }

    /**
     * With nobody logged in, the login button and every row meant for a user all start LoginAty.
     */
    @Test
    public void loggedOutTheRowsOpenLogin() {
        MainActivity main = main();
        click(main, R.id.personalcenterlLyt);
        for (int row : new int[] {R.id.fl_login, R.id.borrowCustomColumns, R.id.RepaymentCustomColumns,
                R.id.myBankCenterCustomColumns, R.id.My_qrcode, R.id.resetPwdCustomColumns}) {
            click(main, row);
            assertEquals(LoginAty.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * A minimal bound card with id, bank and card number, enough for the server to report the user
     * as bound.
     */
    private static Map<String, String> card() {
        Map<String, String> card = new HashMap<String, String>();
        card.put("id", "1");
        card.put("openBank", "招商银行");
        card.put("cardNo", "1234");
        return card;
    }
}
