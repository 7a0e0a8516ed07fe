package com.dornenex.puhui.models.makemoney;

import static com.dornenex.puhui.TestSupport.click;
import static com.dornenex.puhui.TestSupport.next;
import static com.dornenex.puhui.TestSupport.type;
import static com.dornenex.puhui.TestSupport.waitForToast;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.dornenex.puhui.R;
import com.dornenex.puhui.TestSupport;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.UserInfo;
import com.dornenex.puhui.bases.utils.CiphersUtil;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.models.makemoney.ui.activity.BankListAty;
import com.dornenex.puhui.models.makemoney.ui.activity.BindBankCardAty;
import com.dornenex.puhui.models.makemoney.ui.activity.BindCardSendSmsAty;
import com.dornenex.puhui.models.makemoney.ui.fragment.MakeMoneyFragment;
import com.pay.common.util.DigestUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.MakeMoneyEndpoints;
import server.Store;

/** Steps the make-money tests share: users of the stand-in, one logged in here, screens driven as a user would. */
public final class MakeMoneyFlows {

    public static final String PAY_PWD = "135790";
    public static final String HOLDER = "张三";

    private MakeMoneyFlows() {
    }

    /** A new user of the stand-in. */
    public static Store.User newUser() {
        return TestSupport.server().store().addUser(TestSupport.newPhone(), DigestUtil.md5("secret12"));
    }

    /** A new user, logged in on this device as LoginAty leaves it (nothing bound or set yet). */
    public static Store.User logIn() {
        MyToast.myToast = null;
        return TestSupport.logIn(TestSupport.server().store(), DigestUtil.md5("secret12"), new UserInfo());
    }

    /** The user has a trade password, and the app knows it as a login leaves it. */
    public static void setPayPassword(Store.User user) {
        user.data.put("makemoney.payPassword", sha512(PAY_PWD));
        UserInfo info = MainApplication.getUserInfo();
        info.setIsSettingTradePwd("true");
        MainApplication.saveUserInfo(info);
    }

    /** The user earns the amount (level one) by referring a new user, as the back office records it. */
    public static Store.User earn(Store.User user, String amount) {
        Store.User apprentice = newUser();
        MakeMoneyEndpoints.refer(TestSupport.server(), user.phone, apprentice.phone);
        MakeMoneyEndpoints.reward(TestSupport.server(), apprentice.phone, amount, "0");
        return apprentice;
    }

    public static String sha512(String text) {
        try {
            return CiphersUtil.digestString(text, "SHA-512");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Binds a card of the first bank in the list on a bind screen opened for "normal" use. */
    public static void bindCard(String cardNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindBankCardAty.class)
                .putExtra(MakeMoneyFragment.BIND_BANK_CARD_TYPE, "normal");
        BindCardSendSmsAty sms = sendCard(Robolectric.buildActivity(BindBankCardAty.class, intent).setup().get(), cardNo);
        enterSmsCode(sms, TestSupport.server().store().lastSms("13800138000"));
        TestSupport.waitFor(sms::isFinishing);
    }

    /** Picks the first bank and fills the form with the card; returns the sms screen the bind opens. */
    public static BindCardSendSmsAty sendCard(BindBankCardAty bind, String cardNo) {
        click(bind, R.id.ll_bank_name);
        Intent pick = shadowOf(bind).getNextStartedActivity();
        BankListAty banks = Robolectric.buildActivity(BankListAty.class, pick).setup().get();
        ListView list = banks.findViewById(R.id.list_bank_name);
        TestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        shadowOf(bind).receiveResult(pick, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        type(bind, R.id.et_bank_num, cardNo);
        type(bind, R.id.et_username, HOLDER);
        type(bind, R.id.et_idcard, "11010519491231002X");
        type(bind, R.id.et_telnum, "13800138000");
        click(bind, R.id.btn_commit);
        TestSupport.waitFor(bind::isFinishing);
        BindCardSendSmsAty sms = next(bind, BindCardSendSmsAty.class);
        waitForToast("发送成功");
        return sms;
    }

    public static void enterSmsCode(BindCardSendSmsAty sms, String code) {
        type(sms, R.id.et_code, code);
        click(sms, R.id.btn_commit);
    }

    /** Types into a GridPasswordView (its input field is its second child). */
    public static void typePassword(View grid, String password) {
        ((EditText) ((ViewGroup) grid).getChildAt(1)).setText(password);
        TestSupport.idle();
    }
}
