/*
 * Drives binding and unbinding a bank card through the real screens under Robolectric, against the
 * server behind TestSupport.server(), whose store the tests read to check what was saved. The
 * first test starts on the make-money tab, binds a card after one wrong and one right SMS code,
 * then follows the card into the card list and the withdraw screen. The second seeds a trade
 * password and two cards through MakeMoneyFlows and removes one through the list's chain of
 * dialogs, first with a wrong password and then with the right one.
 */
package com.dornenex.puhui.models.makemoney.ui.activity;

import static com.dornenex.puhui.TestSupport.click;
import static com.dornenex.puhui.TestSupport.next;
import static com.dornenex.puhui.TestSupport.text;
import static com.dornenex.puhui.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dornenex.puhui.R;
import com.dornenex.puhui.TestSupport;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.models.main.ui.activity.MainActivity;
import com.dornenex.puhui.models.makemoney.MakeMoneyFlows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import server.Store;

/** Bind a bank card, see it where cards show, unbind the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    /**
     * The same number is bound in each test; the screens show only its last four digits, 3446, and
     * the assertions look for those.
     */
    private static final String CARD = "6222020200112233446";

    @Test
    public void aCardBoundFromTheTabShowsInTheBankCardAndWithdrawScreens() {
        MakeMoneyFlows.logIn();
        // Marks the make-money prompt as already seen, so no prompt dialog covers the tab when it
        // opens.
        MainApplication.setMoneyClicked();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.makemoneyLyt);
        // Before binding, the right-hand text of the card row reads 未绑定 (not bound).
        assertEquals("未绑定", text(main, R.id.txtRightContent));
        click(main, R.id.mybank);
        BindCardSendSmsAty sms = MakeMoneyFlows.sendCard(next(main, BindBankCardAty.class), CARD);
        // Sends a code that is sure to be wrong: if the last SMS to the phone was 000000 it types
        // 111111, otherwise 000000, so the wrong-code toast always follows.
        MakeMoneyFlows.enterSmsCode(sms, "000000".equals(TestSupport.server().store().lastSms("13800138000")) ? "111111" : "000000");
        waitForToast("验证码错误");
        MakeMoneyFlows.enterSmsCode(sms, TestSupport.server().store().lastSms("13800138000"));
        waitForToast("银行卡绑定成功");
        TestSupport.waitFor(sms::isFinishing);
        assertEquals("true", MainApplication.getUserInfo().getIsBindingBankCard());
        // Pausing and resuming makes the tab read the user again; only then does the not-bound
        // text clear.
        controller.pause().resume();
        assertEquals("", text(main, R.id.txtRightContent));

        click(main, R.id.mybank);
        MyBankCardAty cards = next(main, MyBankCardAty.class);
        ListView list = cards.findViewById(R.id.list_my_bank_card);
        // Both counts are awaited because the adapter can hold a row before the list has laid it
        // out, and getChildAt(0) needs the laid-out view.
        TestSupport.waitFor(() -> list.getCount() == 1 && list.getChildCount() == 1);
        assertEquals("中国工商银行 储蓄卡 3446", rowText(list.getChildAt(0)));

        click(main, R.id.ll_get_balance);
        WithdrawMoneyAty withdraw = next(main, WithdrawMoneyAty.class);
        TestSupport.waitFor(() -> withdraw.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        assertEquals("中国工商银行 尾号3446储蓄卡", text(withdraw, R.id.txt_bank_name) + " " + text(withdraw, R.id.txt_bank_num));
    }

    @Test
    public void theOptionsOfATappedCardUnbindThatCard() {
        Store.User user = MakeMoneyFlows.logIn();
        MakeMoneyFlows.setPayPassword(user);
        MakeMoneyFlows.bindCard(CARD);
        MakeMoneyFlows.bindCard("6225880012345678905");
        MyBankCardAty cards = Robolectric.buildActivity(MyBankCardAty.class).setup().get();
        ListView list = cards.findViewById(R.id.list_my_bank_card);
        TestSupport.waitFor(() -> list.getCount() == 2 && list.getChildCount() == 2);

        unbind(list, "000000");
        waitForToast("交易密码错误");
        assertFalse(cards.isFinishing());
        unbind(list, MakeMoneyFlows.PAY_PWD);
        waitForToast("银行卡已解绑");
        TestSupport.waitFor(cards::isFinishing);
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> left = (List<Map<String, Object>>) user.data.get("makemoney.bankCards");
        assertEquals(1, left.size());
        assertEquals("3446", left.get(0).get("cardNo"));
        assertEquals("", MainApplication.getUserInfo().getIsBindingBankCard());
    }

    /** Taps the second card, chooses delete, confirms and enters the trade password. */
    private static void unbind(ListView list, String password) {
        // Taps row 1 with position and id both 1; the checks after the unbind show that the card
        // left is the one ending 3446.
        list.performItemClick(list.getChildAt(1), 1, 1);
        TestSupport.idle(); // each dialog is laid out before it is tapped
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_bankcard_delete).performClick();
        TestSupport.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        TestSupport.idle();
        Dialog pwd = ShadowDialog.getLatestDialog();
        MakeMoneyFlows.typePassword(pwd.findViewById(R.id.new_gpv_pwd), password);
    }

    /**
     * Joins a row's bank name, card type and last digits with single spaces, in the order the
     * first test expects.
     */
    private static String rowText(View row) {
        return ((TextView) row.findViewById(R.id.txt_bank_name)).getText() + " " + ((TextView) row.findViewById(R.id.txt_bank_type)).getText()
                + " " + ((TextView) row.findViewById(R.id.txt_card_no)).getText();
    }
}
