package com.dornenex.puhui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.UserInfo;
import com.dornenex.puhui.models.main.ui.activity.MainActivity;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespDataWithdrawApplay;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespQueryAllDpayDataResultModel;
import com.google.gson.Gson;
import com.pay.common.util.DigestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import server.Store;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreensTour {
    static final File OUT = new File("/tmp/screens");
    int shots;

    @Test
    public void tour() throws Exception {
        OUT.mkdirs();
        Store store = TestSupport.server().store();
        String phone = "13912340001";
        Store.User user = store.user(phone) != null ? store.user(phone) : store.addUser(phone, DigestUtil.md5("secret12"));
        UserInfo ui = new UserInfo();
        ui.setUserName(phone);
        ui.setToken(store.login(user));
        MainApplication.saveUserInfo(ui);
        String only = null;
        File onlyFile = new File("/tmp/tour/only.txt");
        if (onlyFile.exists()) only = new String(java.nio.file.Files.readAllBytes(onlyFile.toPath()), "UTF-8").trim();

        if (only == null || only.contains("Main")) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            final android.app.Dialog copying = ShadowDialog.getLatestDialog();
            TestSupport.waitFor(() -> copying == null || !copying.isShowing());
            settle();
            save(main, "tab-home");
            int[] tabs = {R.id.personalcenterlLyt, R.id.morelLyt, R.id.makemoneyLyt};
            String[] names = {"tab-personal", "tab-more", "tab-makemoney"};
            for (int i = 0; i < tabs.length; i++) {
                main.findViewById(tabs[i]).performClick();
                settle();
                save(main, names[i]);
            }
        }

        Gson gson = new Gson();
        String h5 = RuntimeEnvironment.getApplication().getString(R.string.H5_UrlServer);
        Map<String, Bundle> screens = new LinkedHashMap<>();
        String p = "com.dornenex.puhui.models.";
        screens.put(p + "welcome.ui.activity.WelcomeNewAty", b());
        screens.put(p + "welcome.ui.activity.IntroAty", b());
        screens.put(p + "home.ui.activity.ApplySuccessAty", b("productType", "WLD_00000001_001"));
        screens.put(p + "home.ui.activity.ProvinceAty", b("data", "dormitory"));
        screens.put(p + "home.ui.activity.CityAty", b("data", "dormitory", "code", "320000"));
        screens.put(p + "home.ui.activity.CreditCardAty", b("data", h5 + "creditUrl"));
        screens.put(p + "home.ui.activity.EmergencyContactOneAty", b("data", "kinsfolk"));
        screens.put(p + "home.ui.activity.EmergencyContactTwoAty", b("data", "colleague"));
        screens.put(p + "home.ui.activity.EntranceDateAty", b());
        screens.put(p + "home.ui.activity.MessageAty", b());
        screens.put(p + "home.ui.activity.NewProductDetailAty", b("data", "3000  元", "loanTerm", "6"));
        screens.put(p + "home.ui.activity.ProductDetailAty", b());
        screens.put(p + "home.ui.activity.StuStepApplyOneAty", b());
        screens.put(p + "home.ui.activity.StuStepApplyTwoAty", b());
        screens.put(p + "home.ui.activity.StuStepApplyThreeAty", b());
        screens.put(p + "home.ui.activity.StuStepConfirmAty", b());
        screens.put(p + "home.ui.activity.WorkStepApplyOneAty", b());
        screens.put(p + "home.ui.activity.WorkStepApplyTwoAty", b());
        screens.put(p + "home.ui.activity.WorkStepApplyThreeAty", b());
        screens.put(p + "home.ui.activity.WorkStepApplyFourAty", b());
        screens.put(p + "home.ui.activity.WorkStepApplyConfirmAty", b());
        Bundle web = b("AlrorexWebUrl", h5 + "creditUrl");
        web.putBoolean("AlrorexWeb", true);
        screens.put(p + "home.ui.activity.WldWebViewAty", web);
        screens.put(p + "main.ui.activity.CommonWebViewAty", b("web_url", h5 + "creditUrl", "activity_title", "活动"));
        screens.put(p + "makemoney.ui.activity.BankListAty", b());
        screens.put(p + "makemoney.ui.activity.BindBankCardAty", b("bind_bank_card_type", "normal"));
        screens.put(p + "makemoney.ui.activity.BindCardSendSmsAty", b("bind_bank_card_type", "normal", "extra_telno", "13800138000", "extra_bankid", "1"));
        screens.put(p + "makemoney.ui.activity.MyBankCardAty", b());
        screens.put(p + "makemoney.ui.activity.RewardInfoAty", b("level", "one"));
        Bundle res = b();
        res.putSerializable("extra_withdraw_info", gson.fromJson("{bankName:'工商银行',cardNo:'6222****1234',amount:'100.00',dfBkUrl:''}", RespDataWithdrawApplay.class));
        screens.put(p + "makemoney.ui.activity.WithDrawResulAty", res);
        Bundle dep = b();
        dep.putSerializable("data", gson.fromJson("{orderNo:'1',amount:'100.00',remitAmount:'60.00',fee:'2.00',serviceAmount:'1.00',status:'0'}", RespQueryAllDpayDataResultModel.class));
        screens.put(p + "makemoney.ui.activity.WithdrawDepositAty", dep);
        screens.put(p + "makemoney.ui.activity.WithdrawDetailedAty", b());
        screens.put(p + "makemoney.ui.activity.WithdrawMoneyAty", b());
        for (String s : new String[]{"AboutAty", "AccountSafeAty", "FeedBackAty", "ForgetTradePwdAty", "ModifyPwdAty",
                "RememberTradeAuthenticationPwdAty", "RememberUpdateTradePwdAty", "SettingAty", "UpdateLoginPwdAty",
                "UpdateLoginPwdAuthenticationAty", "UpdateTradePwdAty"}) {
            screens.put(p + "more.ui.activity." + s, b());
        }
        screens.put(p + "more.ui.activity.ForgetSendMsgTradePwdAty", b("extra_entries", "withdraw", "extra_amount", "100", "extra_bank_id", "1"));
        screens.put(p + "more.ui.activity.ForgetResetTradePwdAty", b("extra_entries", "withdraw", "extra_amount", "100", "extra_bank_id", "1"));
        for (String s : new String[]{"BarCodeAty", "ForGetPwdAty", "ForGetPwdTwoAty", "LoginAty", "MyBankCardAty", "MyLoanAty",
                "RegsiterAty", "RepaymentServiceAty", "RettingPwdAty"}) {
            screens.put(p + "personalcenter.ui.activity." + s, b());
        }
        screens.put(p + "personalcenter.ui.activity.RepaymentRecordAty", b("orderNo", "1"));
        screens.put(p + "personalcenter.ui.activity.RepaymentServiceDetailAty", b("orderNo", "1"));
        screens.put("com.sensetime.stlivenesslibrary.ui.LivenessActivity", b("com.sensetime.liveness.motionSequence", "BLINK NOD MOUTH YAW",
                "com.sensetime.liveness.resultPath", new File(RuntimeEnvironment.getApplication().getCacheDir(), "live.jpg").getPath()));
        Bundle card = b("com.sensetime.card.scanTips", "请将身份证对齐到扫描框");
        card.putInt("com.sensetime.card.orientation", 1);
        card.putSerializable("com.sensetime.idcard.recognizeMode", com.sensetime.idcard.IDCardRecognizer.Mode.FRONT);
        card.putBoolean("com.sensetime.card.image", true);
        screens.put("com.sensetime.idcard.IDCardActivity", card);

        for (Map.Entry<String, Bundle> e : screens.entrySet()) {
            String name = e.getKey().substring(e.getKey().lastIndexOf('.') + 1);
            if (e.getKey().contains("makemoney.ui.activity.MyBankCardAty")) name = "mm-MyBankCardAty";
            if (only != null && !only.contains(name)) continue;
            try {
                Class<? extends Activity> c = Class.forName(e.getKey()).asSubclass(Activity.class);
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), c).putExtras(e.getValue());
                Activity a = Robolectric.buildActivity(c, intent).setup().get();
                settle();
                save(a, name);
            } catch (Throwable t) {
                System.out.println("FAILED " + name + ": " + t);
                t.printStackTrace(System.out);
            }
        }
        if (only == null || only.contains("Report")) {
            try {
                Activity host = Robolectric.buildActivity(Activity.class).setup().get();
                info.ralrovan.personalsocialreport.PersonalSocialReportEngine.getInstance().start(host, "demo", "auth-1", "user-tour" + System.nanoTime(), (code, msg) -> { });
                TestSupport.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
                Activity a = Robolectric.buildActivity(info.ralrovan.personalsocialreport.ui.MainActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
                settle();
                save(a, "ReportMainActivity");
            } catch (Throwable t) {
                System.out.println("FAILED report: " + t);
                t.printStackTrace(System.out);
            }
        }
        for (String identity : new String[]{"Student", "Payroll"}) {
            if (only != null && !only.contains("Loans")) break;
            try {
                UserInfo u = MainApplication.getUserInfo();
                u.setIdentity(identity);
                MainApplication.saveUserInfo(u);
                Activity page = Robolectric.buildActivity(com.dornenex.puhui.models.home.ui.activity.NewProductDetailAty.class).setup().get();
                android.webkit.WebView wv = (android.webkit.WebView) page.findViewById(R.id.wbViewProductdetals);
                shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://127.0.0.1/h5/click1@@5000@@0");
                shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://127.0.0.1/h5/click2@@6@@0");
                page.findViewById(R.id.applybtn).performClick();
                TestSupport.waitFor(page::isFinishing);
                Intent next = shadowOf(page).getNextStartedActivity();
                Activity one = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                settle();
                save(one, identity + "-" + one.getClass().getSimpleName());
                Class<? extends Activity> confirm = identity.equals("Student") ? com.dornenex.puhui.models.home.ui.activity.StuStepConfirmAty.class
                        : com.dornenex.puhui.models.home.ui.activity.WorkStepApplyConfirmAty.class;
                com.dornenex.puhui.bases.GladlyStuLoan local = MainApplication.getGladlyStuLoan();
                local.setRealName("王建国");
                local.setIdCard("110105199003071239");
                local.setDegree("本科");
                local.setGraduationSchool("清华大学");
                local.setEntranceDate("2021");
                local.setGraduateDate("2025");
                local.setEducationProvince("110000");
                local.setEducationCity("110100");
                local.setEducationDistrict("110108");
                local.setEducationStreet("学院路1号");
                local.setUnItName("恒通科技有限公司");
                local.setWorkPosititonName("中层管理");
                local.setJoinedDate("2015-03-09");
                local.setColleagueName("张同学");
                local.setColleaguRrelation("同学");
                local.setColleaguePhone("13800000001");
                local.setParentsName("王大明");
                local.setParenRrelation("父母");
                local.setParentsPhone("13800000002");
                MainApplication.saveGladlyStuLoan(local);
                try {
                    Activity c = Robolectric.buildActivity(confirm).setup().get();
                    settle();
                    save(c, identity + "-" + confirm.getSimpleName());
                } catch (Throwable t) {
                    System.out.println("FAILED confirm " + identity + ": " + t);
                    t.printStackTrace(System.out);
                }
            } catch (Throwable t) {
                System.out.println("FAILED loans " + identity + ": " + t);
                t.printStackTrace(System.out);
            }
        }
        if (only == null || only.contains("Loans")) {
            for (Class<? extends Activity> c : java.util.Arrays.asList(com.dornenex.puhui.models.personalcenter.ui.activity.MyLoanAty.class,
                    com.dornenex.puhui.models.personalcenter.ui.activity.RepaymentServiceAty.class)) {
                try {
                    Activity a = Robolectric.buildActivity(c).setup().get();
                    settle();
                    save(a, "withloan-" + c.getSimpleName());
                } catch (Throwable t) {
                    System.out.println("FAILED " + c + ": " + t);
                }
            }
        }
        if (only == null || only.contains("Cards")) {
            try {
                com.dornenex.puhui.models.makemoney.MakeMoneyFlows.bindCard("6222020200112233445");
                com.dornenex.puhui.models.makemoney.MakeMoneyFlows.earn(user, "100.00");
                for (Class<? extends Activity> c : java.util.Arrays.asList(com.dornenex.puhui.models.makemoney.ui.activity.MyBankCardAty.class,
                        com.dornenex.puhui.models.personalcenter.ui.activity.MyBankCardAty.class,
                        com.dornenex.puhui.models.makemoney.ui.activity.WithdrawMoneyAty.class,
                        com.dornenex.puhui.models.makemoney.ui.activity.WithdrawDetailedAty.class)) {
                    Activity a = Robolectric.buildActivity(c).setup().get();
                    settle();
                    save(a, "withcard-" + c.getName().replaceAll(".*models\\.(\\w+)\\..*\\.", "$1-"));
                }
                Activity rw = Robolectric.buildActivity(com.dornenex.puhui.models.makemoney.ui.activity.RewardInfoAty.class,
                        new Intent().putExtra("level", "one")).setup().get();
                settle();
                save(rw, "withcard-RewardInfoAty");
            } catch (Throwable t) {
                System.out.println("FAILED cards: " + t + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
                t.printStackTrace(System.out);
            }
        }
    }

    static Bundle b(String... kv) {
        Bundle b = new Bundle();
        for (int i = 0; i < kv.length; i += 2) b.putString(kv[i], kv[i + 1]);
        return b;
    }

    static void settle() {
        long end = System.currentTimeMillis() + 1200;
        while (System.currentTimeMillis() < end) {
            TestSupport.idle();
            try { Thread.sleep(50); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        }
    }

    void save(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File(OUT, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getPath());
    }
}
