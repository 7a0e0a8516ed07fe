/*
 * Checks withdrawing from the earned balance and the records that follow. earner() seeds a
 * logged-in user with a trade password, 50.00 and a bound card. withdrawScreen() opens the
 * withdraw screen and waits for its content, and withdraw() types an amount, commits and enters a
 * password in the dialog that opens. The second test also settles withdrawals through
 * MakeMoneyEndpoints.payout and refreshes the lists by dragging, reading balances straight from
 * the store.
 */
package com.dornenex.puhui.models.makemoney.ui.activity;

import static com.dornenex.puhui.TestSupport.click;
import static com.dornenex.puhui.TestSupport.drag;
import static com.dornenex.puhui.TestSupport.next;
import static com.dornenex.puhui.TestSupport.text;
import static com.dornenex.puhui.TestSupport.type;
import static com.dornenex.puhui.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornenex.puhui.R;
import com.dornenex.puhui.TestSupport;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.models.main.ui.activity.MainActivity;
import com.dornenex.puhui.models.makemoney.MakeMoneyFlows;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespQueryAllDpayDataResultModel;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespQueryAllWithdrawResultModel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.MakeMoneyEndpoints;
import server.Store;

/** Withdraw with the trade password; the records of withdrawals and their fund flows. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    private static final String CARD = "6222020200112233446";

    /** A logged-in user with a trade password, a bound card and 50.00 earned. */
    private static Store.User earner() {
        Store.User user = MakeMoneyFlows.logIn();
        MakeMoneyFlows.setPayPassword(user);
        MakeMoneyFlows.earn(user, "50.00");
        MakeMoneyFlows.bindCard(CARD);
        return user;
    }

    private static WithdrawMoneyAty withdrawScreen() {
        WithdrawMoneyAty withdraw = Robolectric.buildActivity(WithdrawMoneyAty.class).setup().get();
        // Waits for the content layout to become visible before any field is typed into.
        TestSupport.waitFor(() -> withdraw.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        return withdraw;
    }

    /** Types the amount, confirms, and enters the password in the dialog that opens; returns that dialog. */
    private static Dialog withdraw(WithdrawMoneyAty screen, String amount, String password) {
        type(screen, R.id.et_withdraw_money, amount);
        click(screen, R.id.btn_commit);
        // Committing opens the password dialog right away, so the latest dialog is this one; the
        // outcome toast comes only after the password is typed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        MakeMoneyFlows.typePassword(dialog.findViewById(R.id.new_gpv_pwd), password);
        return dialog;
    }

    @Test
    public void aWithdrawalWithinTheBalanceTakesTheTradePasswordAndLowersTheBalance() {
        Store.User user = earner();
        MainApplication.setMoneyClicked();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.makemoneyLyt);
        // Waits for the tab's balance to load, so the withdraw screen starts from 50.00.
        TestSupport.waitFor(() -> "50.00".equals(text(main, R.id.txt_account_balance)));
        click(main, R.id.ll_get_balance);
        WithdrawMoneyAty screen = next(main, WithdrawMoneyAty.class);
        TestSupport.waitFor(() -> screen.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        assertEquals("可提现金额：50.00元", ((TextView) screen.findViewById(R.id.et_withdraw_money)).getHint().toString());

        Dialog dialog = withdraw(screen, "60", MakeMoneyFlows.PAY_PWD);
        // The dialog formats the amount to two decimals, showing 60 as 60.00, before the server
        // refuses it as more than the balance.
        assertEquals("60.00", ((TextView) dialog.findViewById(R.id.txt_amount)).getText().toString());
        waitForToast("提现金额超过可提现余额");
        withdraw(screen, "20.5", "000000");
        waitForToast("交易密码错误");
        // A wrong password takes nothing from the balance.
        assertEquals("50.00", user.data.get("makemoney.balance"));
        withdraw(screen, "20.5", MakeMoneyFlows.PAY_PWD);
        TestSupport.waitFor(screen::isFinishing);
        WithDrawResulAty result = next(screen, WithDrawResulAty.class);
        assertEquals("中国工商银行 尾号3446 20.50", text(result, R.id.txt_bank_name) + " " + text(result, R.id.txt_bank_num) + " "
                + text(result, R.id.txt_amount));
        // 50.00 minus 20.50 leaves 29.50; resuming the tab below shows the same figure.
        assertEquals("29.50", user.data.get("makemoney.balance"));
        controller.pause().resume();
        TestSupport.waitFor(() -> "29.50".equals(text(main, R.id.txt_account_balance)));
    }

    @Test
    public void theRecordsListEachWithdrawalAndItsFundFlows() {
        Store.User user = earner();
        // Withdrawing 30 and then 15 from 50.00 leaves 5.00.
        for (String amount : new String[] {"30", "15"}) {
            WithdrawMoneyAty screen = withdrawScreen();
            withdraw(screen, amount, MakeMoneyFlows.PAY_PWD);
            TestSupport.waitFor(screen::isFinishing);
        }
        assertEquals("5.00", user.data.get("makemoney.balance"));

        WithdrawMoneyAty screen = withdrawScreen();
        click(screen, R.id.ll_withdraw_record);
        WithdrawDetailedAty records = next(screen, WithdrawDetailedAty.class);
        PullToRefreshListView pull = records.findViewById(R.id.witdrawdetailMainlist);
        ListView list = pull.getRefreshableView();
        TestSupport.waitFor(() -> list.getCount() == 3); // a header row and the two withdrawals, newest first
        RespQueryAllDpayDataResultModel newest = (RespQueryAllDpayDataResultModel) list.getItemAtPosition(1);
        RespQueryAllDpayDataResultModel oldest = (RespQueryAllDpayDataResultModel) list.getItemAtPosition(2);
        // Both start as PROCESSING; position 1 holds the 15.00 made last and position 2 the 30.00.
        assertEquals("15.00 PROCESSING 30.00", newest.getAmount() + " " + newest.getStatus() + " " + oldest.getAmount());

        // The 30.00 is paid out and the 15.00 fails.
        MakeMoneyEndpoints.payout(TestSupport.server(), user.phone, oldest.getOrderNo(), true);
        MakeMoneyEndpoints.payout(TestSupport.server(), user.phone, newest.getOrderNo(), false);
        // Dragging down from y 40 to y 400 pulls the list to refresh.
        drag(pull, 40, 400);
        // Waits on the newest row's status rather than on a count, since a refresh keeps the count
        // at 3.
        TestSupport.waitFor(() -> "FAIL".equals(((RespQueryAllDpayDataResultModel) list.getItemAtPosition(1)).getStatus()));
        assertEquals(R.drawable.accounts_success,
                shadowOf(((ImageView) list.getChildAt(2).findViewById(R.id.txtstatus)).getDrawable()).getCreatedFromResId());
        // The 5.00 left after both withdrawals plus the 15.00 returned by the failure gives 20.00.
        assertEquals("20.00", user.data.get("makemoney.balance")); // the failed one came back

        // Opens the detail of the paid 30.00 withdrawal in row 2.
        list.performItemClick(list.getChildAt(2), 2, 2);
        WithdrawDepositAty detail = next(records, WithdrawDepositAty.class);
        // For this order the amount due and the net paid are both 30.00, and the two remaining
        // figures are 0.00.
        assertEquals("30.00 30.00 0.00 0.00", text(detail, R.id.txtQueryYingFu) + " " + text(detail, R.id.netPayTxt) + " "
                + text(detail, R.id.servicePayTxt) + " " + text(detail, R.id.individualTxt));
        ListView flows = ((PullToRefreshListView) detail.findViewById(R.id.withdawdepositList)).getRefreshableView();
        // Three items, of which position 1 is the payout of this order.
        TestSupport.waitFor(() -> flows.getCount() == 3);
        RespQueryAllWithdrawResultModel paid = (RespQueryAllWithdrawResultModel) flows.getItemAtPosition(1);
        // The flow's amount prints as 30.0, not 30.00, so it is compared in that form.
        assertEquals("提现到账 30.0 " + oldest.getOrderNo(), paid.getTradeType() + " " + paid.getAmount() + " " + paid.getOrderNo());
        // The toggle hides the flow list.
        click(detail, R.id.isShowTradeDeatal);
        assertEquals(View.GONE, detail.findViewById(R.id.withdawdepositList).getVisibility());
    }
}
