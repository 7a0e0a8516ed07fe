/*
 * Exercises the three ways the trade password gets set. A first withdrawal without one sends the
 * user through an SMS check to set it; account safety changes it once the old one is verified; and
 * a forgotten one is reset after the cardholder and card match and an SMS code is entered. Each
 * test logs in through MakeMoneyFlows, walks the screens in order with next(), and checks the
 * store, which keeps the password as its SHA-512 digest under makemoney.payPassword. enterCode and
 * setNewPassword hold the steps that the SMS screen and the new-password screens share.
 */
package com.dornenex.puhui.models.makemoney.ui.activity;

import static com.dornenex.puhui.TestSupport.click;
import static com.dornenex.puhui.TestSupport.next;
import static com.dornenex.puhui.TestSupport.text;
import static com.dornenex.puhui.TestSupport.type;
import static com.dornenex.puhui.TestSupport.waitForToast;
import static com.dornenex.puhui.models.makemoney.MakeMoneyFlows.sha512;
import static com.dornenex.puhui.models.makemoney.MakeMoneyFlows.typePassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dornenex.puhui.R;
import com.dornenex.puhui.TestSupport;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.models.main.ui.activity.MainActivity;
import com.dornenex.puhui.models.makemoney.MakeMoneyFlows;
import com.dornenex.puhui.models.more.ui.activity.AccountSafeAty;
import com.dornenex.puhui.models.more.ui.activity.ForgetResetTradePwdAty;
import com.dornenex.puhui.models.more.ui.activity.ForgetSendMsgTradePwdAty;
import com.dornenex.puhui.models.more.ui.activity.ForgetTradePwdAty;
import com.dornenex.puhui.models.more.ui.activity.RememberTradeAuthenticationPwdAty;
import com.dornenex.puhui.models.more.ui.activity.RememberUpdateTradePwdAty;
import com.dornenex.puhui.models.more.ui.activity.UpdateTradePwdAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/** The trade password set on the first withdrawal, changed with the old one, reset by card and sms. */
@RunWith(RobolectricTestRunner.class)
public class TradePasswordTest {

    private static final String CARD = "6222020200112233446";

    @Test
    public void theFirstWithdrawalSetsTheTradePasswordWithAnSmsCode() {
        Store.User user = MakeMoneyFlows.logIn();
        // 50.00 is earned, so the 20 withdrawn later leaves 30.00.
        MakeMoneyFlows.earn(user, "50.00");
        MakeMoneyFlows.bindCard(CARD);
        MainApplication.setMoneyClicked();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.makemoneyLyt);
        click(main, R.id.ll_get_balance);
        WithdrawMoneyAty withdraw = next(main, WithdrawMoneyAty.class);
        TestSupport.waitFor(() -> withdraw.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        type(withdraw, R.id.et_withdraw_money, "20");
        click(withdraw, R.id.btn_commit);
        // With no trade password set, committing finishes the withdraw screen at once and hands
        // over to the SMS screen instead of asking for a password.
        assertTrue(withdraw.isFinishing());

        ForgetSendMsgTradePwdAty sms = next(withdraw, ForgetSendMsgTradePwdAty.class);
        assertEquals("设置交易密码", text(sms, R.id.ntbar_title));
        ForgetResetTradePwdAty reset = enterCode(sms, user.phone);
        setNewPassword(reset, "246810", "246811");
        // The mismatch is caught on the screen itself, so its toast is read at once without
        // waiting for the server.
        assertEquals("请检查新密码和确认密码是否一致", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        setNewPassword(reset, "246810", "246810");
        TestSupport.waitFor(reset::isFinishing);
        // Once the password is set, the pending withdrawal goes through and the result screen
        // shows the 20 as 20.00.
        WithDrawResulAty result = next(reset, WithDrawResulAty.class);
        assertEquals("20.00", text(result, R.id.txt_amount));
        assertEquals(sha512("246810"), user.data.get("makemoney.payPassword"));
        // 50.00 minus 20.00 leaves 30.00 in the store.
        assertEquals("30.00", user.data.get("makemoney.balance"));
    }

    @Test
    public void theTradePasswordChangesFromAccountSafetyWithTheOldOne() {
        Store.User user = MakeMoneyFlows.logIn();
        MakeMoneyFlows.setPayPassword(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.morelLyt);
        click(main, R.id.accountSafe);
        AccountSafeAty safety = next(main, AccountSafeAty.class);
        click(safety, R.id.updateTradeCustomColumns);
        UpdateTradePwdAty trade = next(safety, UpdateTradePwdAty.class);
        click(trade, R.id.rememberTradeCustomColumns);
        RememberTradeAuthenticationPwdAty old = next(trade, RememberTradeAuthenticationPwdAty.class);
        // Two digits are refused on the screen with an immediate toast; the six-digit wrong
        // password below needs the server's answer, hence waitForToast.
        typePassword(old.findViewById(R.id.gpv_tradecustomUi), "12");
        click(old, R.id.nextBtn);
        assertEquals("您输入有效的支付密码", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        typePassword(old.findViewById(R.id.gpv_tradecustomUi), "000000");
        click(old, R.id.nextBtn);
        waitForToast("交易密码错误");
        typePassword(old.findViewById(R.id.gpv_tradecustomUi), MakeMoneyFlows.PAY_PWD);
        click(old, R.id.nextBtn);
        // Only the right old password moves on to the new-password screen.
        TestSupport.waitFor(old::isFinishing);

        RememberUpdateTradePwdAty change = next(old, RememberUpdateTradePwdAty.class);
        setNewPassword(change, "112233", "112233");
        waitForToast("交易密码设置成功");
        assertTrue(change.isFinishing());
        assertEquals(sha512("112233"), user.data.get("makemoney.payPassword"));

        // without the old password first, the server refuses and the screen says so
        RememberUpdateTradePwdAty again = Robolectric.buildActivity(RememberUpdateTradePwdAty.class).setup().get();
        setNewPassword(again, "445566", "445566");
        waitForToast("请先完成身份验证");
        assertEquals(sha512("112233"), user.data.get("makemoney.payPassword"));
    }

    @Test
    public void aForgottenTradePasswordIsResetWithTheCardAndAnSmsCode() {
        Store.User user = MakeMoneyFlows.logIn();
        MakeMoneyFlows.setPayPassword(user);
        MakeMoneyFlows.bindCard(CARD);
        // Opened directly, because the path to it from the tabs is covered by the previous test.
        UpdateTradePwdAty trade = Robolectric.buildActivity(UpdateTradePwdAty.class).setup().get();
        click(trade, R.id.forgetTradeCustomColumns);
        ForgetTradePwdAty card = next(trade, ForgetTradePwdAty.class);
        // A holder name that does not match the bound card is rejected, and the screen stays open.
        type(card, R.id.etCardholderName, "李四");
        type(card, R.id.etCardNo, CARD);
        click(card, R.id.nextBtn);
        waitForToast("银行卡信息不匹配");
        assertFalse(card.isFinishing());
        // The card number typed above stays in its field; only the name changes, to
        // MakeMoneyFlows.HOLDER, which the server accepts for this card.
        type(card, R.id.etCardholderName, MakeMoneyFlows.HOLDER);
        click(card, R.id.nextBtn);
        TestSupport.waitFor(card::isFinishing);

        ForgetSendMsgTradePwdAty sms = next(card, ForgetSendMsgTradePwdAty.class);
        // The same SMS screen serves both flows; its title tells a reset from a first setting.
        assertEquals("重置交易密码", text(sms, R.id.ntbar_title));
        ForgetResetTradePwdAty reset = enterCode(sms, user.phone);
        setNewPassword(reset, "778899", "778899");
        TestSupport.waitFor(reset::isFinishing);
        assertEquals(sha512("778899"), user.data.get("makemoney.payPassword"));
    }

    /** Enters a wrong code, then the one sent to the phone; returns the new-password screen. */
    private static ForgetResetTradePwdAty enterCode(ForgetSendMsgTradePwdAty sms, String phone) {
        // Waits for the sent toast first, so lastSms already holds this code when it is read.
        waitForToast("验证码已发送");
        String code = TestSupport.server().store().lastSms(phone);
        // Types 111111 if the real code is 000000 and 000000 otherwise, so this first entry is
        // always wrong.
        type(sms, R.id.etCode, "000000".equals(code) ? "111111" : "000000");
        click(sms, R.id.nextBtn);
        waitForToast("验证码错误");
        type(sms, R.id.etCode, code);
        click(sms, R.id.nextBtn);
        TestSupport.waitFor(sms::isFinishing);
        return next(sms, ForgetResetTradePwdAty.class);
    }

    /**
     * Serves both the reset screen and the change screen, which use the same ids for the two
     * password views and the next button.
     */
    private static void setNewPassword(Activity screen, String password, String confirm) {
        typePassword(screen.findViewById(R.id.new_gpv_tradecustomUi), password);
        typePassword(screen.findViewById(R.id.confirm_gpv_tradecustomUi), confirm);
        click(screen, R.id.nextBtn);
    }
}
