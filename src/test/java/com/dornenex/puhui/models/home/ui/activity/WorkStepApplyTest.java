/*
 * Drives the payroll loan application screens from start to finish under Robolectric, against the
 * test server's store, and checks what each step sends and what the device keeps. setUp resets the
 * state every test shares: the store handle, the bundled database, the stored user identity, the
 * cached loan and photos, external storage and the media provider. A test either arrives from the
 * product page or seeds a loan through Loans with a number of steps marked done, and then opens
 * one step screen directly. Helpers pick dialog entries and region rows, write small JPEGs, fetch
 * web pages over HTTP and build ordered maps. Assertions read back the store's loan sections,
 * files, status and next step, and the locally saved GladlyStuLoan.
 */
package com.dornenex.puhui.models.home.ui.activity;

import static com.dornenex.puhui.TestSupport.click;
import static com.dornenex.puhui.TestSupport.next;
import static com.dornenex.puhui.TestSupport.started;
import static com.dornenex.puhui.TestSupport.text;
import static com.dornenex.puhui.TestSupport.type;
import static com.dornenex.puhui.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.dornenex.puhui.R;
import com.dornenex.puhui.TestSupport;
import com.dornenex.puhui.bases.GladlyStuLoan;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.UserInfo;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.models.database.DatabaseFile;
import com.dornenex.puhui.models.home.network.resmodel.RespPositionModel;
import com.dornenex.puhui.models.home.network.resmodel.RespProvideModel;
import com.dornenex.puhui.models.home.util.ImageLoaderUtil;
import com.sensetime.idcard.IDCard;
import com.sensetime.idcard.IDCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import co.alrorex.sdk.AlrorexSDK;
import server.Loans;
import server.Store;

/** The work (payroll) loan application, step by step, and resumed from My loans. */
@RunWith(RobolectricTestRunner.class)
public class WorkStepApplyTest {

    /**
     * The test server's store, fetched again before each test; tests create users and loans in it
     * and read back what the screens sent.
     */
    private Store store;

    @Before
    public void setUp() {
        store = TestSupport.server().store();
        // Puts the database from the app's raw resources in place before any screen opens; the
        // school suggestions in step one are queried through a cursor.
        new DatabaseFile(RuntimeEnvironment.getApplication()).copyDatabaseFromRaw();
        // Granted up front so no screen stops at a permission request for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Every test starts from a stored user whose identity is Payroll; loggedIn later logs this
        // same stored UserInfo in.
        UserInfo info = new UserInfo();
        info.setIdentity("Payroll");
        MainApplication.saveUserInfo(info);
        // Clears the cached loan and local photos from an earlier test, since all tests share the
        // application's stored state.
        MainApplication.clearGladlyStuLoan();
        MainApplication.deleteLocalPhotos();
        // Mounted external storage lets the liveness result, camera output and cached photos be
        // written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers the media provider class from StuLoanJobsTest under the MediaStore authority,
        // so the EXTRA_OUTPUT URIs from step three's camera requests can be opened through the
        // content resolver.
        Robolectric.setupContentProvider(StuLoanJobsTest.MediaScanner.class, MediaStore.AUTHORITY);
        // Drops the static toast kept from the previous test, so a new one is made against this
        // test's application.
        MyToast.myToast = null;
    }

    /** Picks the named entry in the list dialog shown last. */
    private static void choose(String name) {
        // The last shown dialog must hold list_data; its entries are either plain strings or
        // RespPositionModel items, which are matched by position name.
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_data);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (name.equals(item instanceof String ? item : ((RespPositionModel) item).getPositionName())) {
                // A null view still reaches the list's item click listener; idle then runs
                // whatever the click posted, such as closing the dialog and filling the field.
                list.performItemClick(null, i, i);
                TestSupport.idle();
                return;
            }
        }
        // Failing here, not returning, keeps a mistyped label from quietly leaving the field
        // unpicked and making a later check fail for the wrong reason.
        throw new AssertionError(name + " not offered");
    }

    /** The product page with the H5 page's amount and term choices made; applying opens step one. */
    private static WorkStepApplyOneAty stepOneFromTheProductPage() {
        // setup drives create, start and resume, so the web view and its WebViewClient exist
        // before URLs are fed to it.
        NewProductDetailAty page = Robolectric.buildActivity(NewProductDetailAty.class).setup().get();
        WebView web = (WebView) page.findViewById(R.id.wbViewProductdetals);
        // Feeds the H5 page's click URLs to the WebViewClient directly; the @@-separated fields
        // carry the amount 5000 and, in the next call, the term 6, which step one later shows as
        // 5000 元 and the store records as applyAmt.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/h5/click1@@5000@@0");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/h5/click2@@6@@0");
        click(page, R.id.applybtn);
        // The product page finishes once it has handed off to step one; next then returns the
        // activity it started.
        TestSupport.waitFor(page::isFinishing);
        return next(page, WorkStepApplyOneAty.class);
    }

    private Store.User loggedIn() {
        // Logs the stored UserInfo into the store and returns the store's user, so later lookups
        // by the stored user name find the same user.
        return TestSupport.logIn(store, "", MainApplication.getUserInfo());
    }

    /** A work loan of the logged-in user whose first steps are done, as this device knows it. */
    private Loans.Loan workLoan(int stepsDone) {
        // Creates the work loan in the store with amount 5000, term 6, then marks stepsDone steps
        // finished; with one step done the store's nextStep is "2", as the step-two test asserts.
        Loans.Loan loan = Loans.of(store).create(store.user(MainApplication.getUserInfo().getUserName()), Loans.WORK, "5000", "6", "0");
        loan.stepDone(stepsDone);
        // Copies order number, amount and term into the device's cached loan, so a step screen
        // opened directly works on the same order as the store.
        GladlyStuLoan local = MainApplication.getGladlyStuLoan();
        local.setOrderNo(loan.orderNo);
        local.setBorrowLimit("5000");
        local.setBorrowCircle("6");
        MainApplication.saveGladlyStuLoan(local);
        return loan;
    }

    /** Picks the row showing the name in a list screen (regions), which then goes on or closes. */
    private static void pickRow(Activity activity, String name) {
        // Both ProvinceAty and CityAty list RespProvideModel rows under list_province; the city
        // screen is picked twice, city first and then district.
        ListView list = (ListView) activity.findViewById(R.id.list_province);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((RespProvideModel) list.getAdapter().getItem(i)).getName())) {
                // The click goes through the list's listener, which either opens the next level or
                // closes the screen, as the step-two test checks.
                list.performItemClick(null, i, i);
                TestSupport.idle();
                return;
            }
        }
        throw new AssertionError(name + " not offered");
    }

    /** A small JPEG written where a camera or scanner stand-in would put its picture. */
    private static byte[] photo(File file) throws IOException {
        // A 64 by 48 RGB image with one pixel set, encoded by ImageIO as a JPEG in memory.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(3, 4, 0xff0000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        // With a null file only the bytes are returned, as used for scan results, camera output
        // and store files; otherwise parent folders are made first so writing to a fresh cache
        // path does not fail.
        if (file != null) {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), out.toByteArray());
        }
        // Returns the same bytes that were written, so callers can compare them with what was
        // uploaded.
        return out.toByteArray();
    }

    @Test
    public void stepOneLoggedOutLogsInThroughTheGuide() {
        // A new phone added to the store with a pay password already set, so the login follow-ups
        // report a trade password.
        String phone = TestSupport.newPhone();
        store.addUser(phone, "").data.put("makemoney.payPassword", "x");
        WorkStepApplyOneAty one = stepOneFromTheProductPage();
        // Logged out, step one hides the form and shows the login guide in its place.
        assertEquals(View.GONE, one.findViewById(R.id.parentOneSV).getVisibility());
        assertEquals(View.VISIBLE, one.findViewById(R.id.loginuserguideLLyt).getVisibility());

        type(one, R.id.register_etTel, phone);
        click(one, R.id.register_txtGetVerify);
        // Waits until the store has sent a code and the button shows a countdown in the fifties,
        // proving the code request was answered and the timer started.
        TestSupport.waitFor(() -> store.lastSms(phone) != null && text(one, R.id.register_txtGetVerify).matches("\\(5\\d\\)秒"));
        type(one, R.id.etUserName, "王建国");
        type(one, R.id.register_etVerify, store.lastSms(phone));
        // With the guide filled, the next button logs in rather than sending the form; the form
        // becomes visible once the login succeeds.
        click(one, R.id.stepOneNextBtn);
        TestSupport.waitFor(() -> one.findViewById(R.id.parentOneSV).getVisibility() == View.VISIBLE);
        // the follow-up requests of a login (share link, withdraw info, pay password) are answered
        TestSupport.waitFor(() -> MainApplication.getUserInfo().getShareUrl() != null
                && "true".equals(MainApplication.getUserInfo().getIsSettingTradePwd())
                && shadowOf(one.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.dornenex.puhui.makemoney.setup".equals(i.getAction())));

        // The app's stored token must be the one the store issued for this phone.
        assertEquals(store.user(phone).token, MainApplication.getUserInfo().getToken());
        // Logging in also created the order: the cached order number finds a work loan for this
        // phone with the product page's amount.
        Loans.Loan loan = Loans.of(store).get(MainApplication.getGladlyStuLoan().getOrderNo());
        assertEquals(phone, loan.phone);
        assertEquals(Loans.WORK, loan.productNo);
        assertEquals("5000", loan.applyAmt);
    }

    @Test
    public void stepOneSendsTheFormAndOpensStepTwo() {
        Store.User user = loggedIn();
        WorkStepApplyOneAty one = stepOneFromTheProductPage();
        // Reaching step one while logged in already creates the loan in the store, before any form
        // is sent.
        Loans.Loan loan = Loans.of(store).get(MainApplication.getGladlyStuLoan().getOrderNo());
        assertEquals(user.phone, loan.phone);
        assertEquals(View.VISIBLE, one.findViewById(R.id.parentOneSV).getVisibility());
        assertEquals("5000 元", text(one, R.id.borrowingAmountTxt));

        type(one, R.id.nameEt, "王建国");
        type(one, R.id.ageEt, "26");
        type(one, R.id.cardEt, "110105199003071239");
        // Each pair is a row id, looked up by name, and the label to pick in the dialog it opens;
        // the labels are sent as codes, e.g. 已婚 as MS_MARRIED and 租房 as HP_RENT.
        String[][] picks = {{"marriageLLyt", "已婚"}, {"loanLLyt", "旅游出行"}, {"houseLLyt", "租房"}, {"carLLyt", "无车"},
                {"creaditLLyt", "信用良好无逾期"}, {"postitionLLyt", "中层管理"}, {"educationLLyt", "本科"}};
        for (String[] pick : picks) {
            click(one, one.getResources().getIdentifier(pick[0], "id", one.getPackageName()));
            choose(pick[1]);
        }
        type(one, R.id.unitnameEt, "恒通科技有限公司");
        type(one, R.id.unittelEt, "01088886666");
        type(one, R.id.departmentEt, "研发部");
        click(one, R.id.entrydateLLyt);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 2 is March and the field shows 2015-03-09.
        date.getDatePicker().updateDate(2015, 2, 9);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        // Picking the position and the entry date fills both the label views and the value views.
        assertEquals("职位 中层管理 入职时间 2015-03-09", String.join(" ", text(one, R.id.postitioninfotxt),
                text(one, R.id.postitiontxt), text(one, R.id.entrydateinfotxt), text(one, R.id.entrydatetxt)));
        type(one, R.id.incomeEt, "8000");
        AutoCompleteTextView school = (AutoCompleteTextView) one.findViewById(R.id.graduatesEt);
        school.setText("北京");
        // Runs the school adapter's query for the typed prefix and takes the name column of the
        // first row, which the later assertion shows as 北京大学.
        Cursor schools = ((CursorAdapter) school.getAdapter()).runQueryOnBackgroundThread(school.getText());
        assertTrue(schools.moveToFirst());
        school.setText(schools.getString(schools.getColumnIndex("name")));
        schools.close();
        // Opening the amount panel exposes the payroll seek bar; progress 14 shows 10000.00 元,
        // which the store later records as applyAmt 10000.
        click(one, R.id.borrowLLyt);
        ((SeekBar) one.findViewById(R.id.home_loanSBbar_Payroll)).setProgress(14);
        assertEquals("10000.00  元", text(one, R.id.borrowingAmountTxt));
        // Picking nine months sets the term text and the monthly repayment used below.
        click(one, R.id.nineCircle);
        assertTrue(text(one, R.id.borrowingTime).startsWith("9个月"));
        // Kept without the unit suffix to compare with the monthly repayment the store records.
        String repay = text(one, R.id.applyMonthlyRepay).replace("  元", "");

        click(one, R.id.stepOneNextBtn);
        TestSupport.waitFor(one::isFinishing);
        next(one, WorkStepApplyTwoAty.class);
        // The store keeps each section as sent; picked labels arrive as codes, and the school as
        // the full name taken from the suggestion.
        assertEquals("{realName=王建国, idcard=110105199003071239, age=null, marriage=MS_MARRIED, loanPurpose=LP_TRAVEL, "
                + "propertyType=HP_RENT, haveCar=CAR_NONE, creditConditions=CS_GOOD}", String.valueOf(loan.sections.get("loanBaseInfo")));
        assertEquals("{companyName=恒通科技有限公司, companyPhone=01088886666, department=研发部, position=POS_MIDDLE, "
                + "entryTime=2015-03-09, monthlyIncome=8000}", String.valueOf(loan.sections.get("loanJobInfo")));
        assertEquals("{graduationSchool=北京大学, degree=EDU_BACHELOR}", String.valueOf(loan.sections.get("loanEduInfo")));
        assertEquals("10000", loan.applyAmt);
        assertEquals("9", loan.applyTerm);
        assertEquals(repay, loan.applyMonthlyRepay);
        // With step one accepted the store names step 2 as the next one.
        assertEquals("2", loan.nextStep());
    }

    @Test
    public void stepOneChecksStopIncompleteForms() {
        loggedIn();
        // Step one opened directly, logged in, for a loan with no step done.
        workLoan(0);
        WorkStepApplyOneAty one = Robolectric.buildActivity(WorkStepApplyOneAty.class).setup().get();
        // Each row: a field, the value typed, and the toast the next button then shows, which is
        // the first check still failing. Checks run in form order, so each row moves the failure
        // one field on; a Latin name fails the name check, and an ID number ending in 8 still
        // fails the ID check until it ends in 9.
        String[][] inputs = {{"nameEt", "Wang", "请输入您的姓名"}, {"nameEt", "王建国", "请输入有效身份证号"},
                {"cardEt", "110105199003071238", "请输入有效身份证号"}, {"cardEt", "110105199003071239", "请选择婚姻状况"}};
        for (String[] input : inputs) {
            type(one, one.getResources().getIdentifier(input[0], "id", one.getPackageName()), input[1]);
            click(one, R.id.stepOneNextBtn);
            assertEquals(input[2], ShadowToast.getTextOfLatestToast());
        }
        // Each row picks a dialog entry, then expects the toast of the next unfilled field.
        String[][] picks = {{"marriageLLyt", "未婚", "请选择贷款用途"}, {"loanLLyt", "日常消费", "请选择名下房产"},
                {"houseLLyt", "自有住房", "请选择名下是否有车"}, {"carLLyt", "无车", "请选择信用情况"},
                {"creaditLLyt", "少量逾期", "请输入单位名称"}};
        for (String[] pick : picks) {
            click(one, one.getResources().getIdentifier(pick[0], "id", one.getPackageName()));
            choose(pick[1]);
            click(one, R.id.stepOneNextBtn);
            assertEquals(pick[2], ShadowToast.getTextOfLatestToast());
        }
        // The entry date is typed into entrydatetxt instead of using the dialog; 不存在大学 is not a
        // listed school, so the school check keeps failing until a listed school is typed.
        String[][] more = {{"unitnameEt", "恒通", "请输入有效的单位电话"}, {"unittelEt", "01088886666", "请输入您所属的部门"},
                {"departmentEt", "研发部", "请选择您的入职时间"}, {"entrydatetxt", "2015-03-09", "每月收入"},
                {"incomeEt", "8000", "请输入有效的毕业院校"}, {"graduatesEt", "不存在大学", "请输入有效的毕业院校"},
                {"graduatesEt", "清华大学", "请选择您的学历"}};
        for (String[] input : more) {
            type(one, one.getResources().getIdentifier(input[0], "id", one.getPackageName()), input[1]);
            click(one, R.id.stepOneNextBtn);
            assertEquals(input[2], ShadowToast.getTextOfLatestToast());
        }
        // Education is never picked, so the last check still fails and step one never leaves.
        assertTrue(!one.isFinishing());
    }

    /** A residence (or company) region picked, as ProvinceAty and CityAty store it. */
    private static void region(GladlyStuLoan loan, boolean company) {
        // With company true the Family fields are filled, otherwise the Education fields; the
        // step-two test shows the same codes arriving as the company and resident addresses.
        if (company) {
            loan.setFamilyProvince("310000");
            loan.setFamilyCity("310100");
            loan.setFamilyDistrict("310115");
        } else {
            loan.setEducationProvince("110000");
            loan.setEducationCity("110100");
            loan.setEducationDistrict("110108");
        }
    }

    @Test
    public void stepTwoAndThreeChecksStopIncompleteInput() {
        loggedIn();
        // Step one is marked done, so step two is the store's next step.
        Loans.Loan loan = workLoan(1);
        ActivityController<WorkStepApplyTwoAty> controller = Robolectric.buildActivity(WorkStepApplyTwoAty.class).setup();
        WorkStepApplyTwoAty two = controller.get();
        // The cached loan that step two reads back when it resumes; the Runnable rows edit it in
        // place of the picker screens.
        GladlyStuLoan local = MainApplication.getGladlyStuLoan();
        // each line: what is entered or picked next, then the check that stops the step after it
        Object[][] steps = {{R.id.telEt, "1234", "请输入有效手机号码"}, {R.id.telEt, "13912345678", "请输入正确的QQ号码"},
                {R.id.qqEt, "123456789", "请选择您的居住地址"}, {(Runnable) () -> region(local, false), "请输入您的居住详细地址"},
                {R.id.shengshiEt, "中关村大街1号", "请选择您的单位地址"}, {(Runnable) () -> region(local, true), "请输入您的单位详细地址"},
                {R.id.homeaddressshengshiEt, "世纪大道100号", "请输入您的同事姓名"}, {(Runnable) () -> local.setColleagueName("赵明"), "请输入同事的有效的手机号码"},
                {(Runnable) () -> local.setColleaguePhone("13900002222"), "请输入亲属的姓名"}, {(Runnable) () -> local.setParentsName("李秀英"), "请输入亲属的手机号码"}};
        // A Runnable row edits the cached loan; pausing and resuming makes step two reload it, as
        // happens when returning from a picker or contact screen.
        for (Object[] step : steps) {
            if (step[0] instanceof Runnable) {
                ((Runnable) step[0]).run();
                controller.pause().resume();
            } else {
                type(two, (Integer) step[0], (String) step[1]);
            }
            click(two, R.id.stepTwoNextBtn);
            // The expected toast is the last element of every row, whatever kind the row is.
            assertEquals(step[step.length - 1], ShadowToast.getTextOfLatestToast());
        }
        // Failed checks send nothing, so the store still expects step 2.
        assertEquals("2", loan.nextStep());

        // Step three opened while the store still expects step two; its own checks run regardless.
        WorkStepApplyThreeAty three = Robolectric.buildActivity(WorkStepApplyThreeAty.class).setup().get();
        click(three, R.id.img_head);
        // Result code 2 from the liveness request shows the failed-check toast and leaves no
        // selfie, so the next button then asks for one.
        shadowOf(three).receiveResult(shadowOf(three).getNextStartedActivityForResult().intent, 2, null);
        assertEquals("未通过活体检测", ShadowToast.getTextOfLatestToast());
        click(three, R.id.stepThreeNextBtn);
        assertEquals("请上传自拍照", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stepTwoSendsRegionsAndContactsAndOpensStepThree() {
        Store.User user = loggedIn();
        Loans.Loan loan = workLoan(1);
        ActivityController<WorkStepApplyTwoAty> controller = Robolectric.buildActivity(WorkStepApplyTwoAty.class).setup();
        WorkStepApplyTwoAty two = controller.get();
        // Step two fills the phone field with the logged-in user's phone.
        assertEquals(user.phone, text(two, R.id.telEt));
        type(two, R.id.telEt, "13912345678");
        // Each row: the row opening the region picker, then province, city and district names;
        // ProvinceAty closes after one pick, CityAty after two.
        String[][] regions = {{"dormitoryLLyt", "北京市", "北京市", "海淀区"}, {"homeaddressLLyt", "上海市", "上海市", "浦东新区"}};
        for (String[] region : regions) {
            click(two, two.getResources().getIdentifier(region[0], "id", two.getPackageName()));
            ProvinceAty province = next(two, ProvinceAty.class);
            pickRow(province, region[1]);
            assertTrue(province.isFinishing());
            CityAty city = next(province, CityAty.class);
            pickRow(city, region[2]);
            pickRow(city, region[3]);
            assertTrue(city.isFinishing());
        }
        click(two, R.id.parentsLLyt);
        EmergencyContactOneAty relative = next(two, EmergencyContactOneAty.class);
        click(relative, R.id.contactRelationLLyt);
        // The relative's relation is picked from a dialog, here the spouse entry.
        choose("配偶");
        type(relative, R.id.contactNameEt, "李秀英");
        type(relative, R.id.contactPhoneEt, "13900001111");
        click(relative, R.id.contactSaveBtn);
        assertTrue(relative.isFinishing());
        click(two, R.id.schooltimeLLyt);
        EmergencyContactTwoAty colleague = next(two, EmergencyContactTwoAty.class);
        // The colleague screen fixes its relation, so only name and phone are typed.
        assertEquals("同事", text(colleague, R.id.contactRelationTxt));
        type(colleague, R.id.contactNameEt, "赵明");
        type(colleague, R.id.contactPhoneEt, "13900002222");
        click(colleague, R.id.contactSaveBtn);
        // Pausing and resuming makes step two reload what the picker and contact screens saved.
        controller.pause().resume();
        assertEquals("北京市、北京市、海淀区", text(two, R.id.dormitorytxt));
        assertEquals("上海市、上海市、浦东新区", text(two, R.id.homeaddresstxt));
        // schoolNameTxt shows the colleague's name and parentTelTxt the relative's phone.
        assertEquals("赵明", text(two, R.id.schoolNameTxt));
        assertEquals("13900001111", text(two, R.id.parentTelTxt));
        type(two, R.id.qqEt, "123456789");
        type(two, R.id.shengshiEt, "中关村大街1号");
        type(two, R.id.homeaddressshengshiEt, "世纪大道100号");

        click(two, R.id.stepTwoNextBtn);
        TestSupport.waitFor(two::isFinishing);
        started(two, WorkStepApplyThreeAty.class);
        // Regions arrive as codes, the resident address first and the company second, each with
        // its typed street.
        assertEquals("{qq=123456789, mobile=13912345678, address=[{addressType=resident, province=110000, city=110100, "
                + "district=110108, street=中关村大街1号}, {addressType=company, province=310000, city=310100, district=310115, "
                + "street=世纪大道100号}]}", String.valueOf(loan.sections.get("loanContactInfo")));
        // Contacts are sent colleague first, then the relative as spouse; workUnit and position
        // stay null since the screens ask for neither.
        assertEquals("[{relation=colleague, name=赵明, phone=13900002222, workUnit=null, position=null}, "
                + "{relation=spouse, name=李秀英, phone=13900001111, workUnit=null, position=null}]",
                String.valueOf(loan.sections.get("loanLinkmanInfo")));
        assertEquals("3", loan.nextStep());
    }

    @Test
    public void stepThreeUploadsThePhotosAndOpensStepFour() throws IOException {
        loggedIn();
        Loans.Loan loan = workLoan(2);
        WorkStepApplyThreeAty three = Robolectric.buildActivity(WorkStepApplyThreeAty.class).setup().get();
        ShadowActivity shadow = shadowOf(three);

        click(three, R.id.img_head);
        // The liveness request names the file its result is read from; the test writes a JPEG
        // there before answering RESULT_OK.
        Intent liveness = shadow.getNextStartedActivityForResult().intent;
        photo(new File(liveness.getStringExtra("com.sensetime.liveness.resultPath")));
        shadow.receiveResult(liveness, Activity.RESULT_OK, null);
        // For each card side: tap its image, choose taking a photo in the dialog, which must start
        // IDCardActivity, then answer with a scan result for that side and JPEG bytes under the
        // image extra.
        for (IDCard.Side side : IDCard.Side.values()) {
            click(three, side == IDCard.Side.FRONT ? R.id.img_card : R.id.img_cardTwo);
            ShadowDialog.getLatestDialog().findViewById(co.alrorex.sdk.R.id.ll_dtp_tackphoto).performClick();
            Intent scan = shadow.getNextStartedActivityForResult().intent;
            assertEquals(IDCardActivity.class.getName(), scan.getComponent().getClassName());
            shadow.receiveResult(scan, 1, new Intent().putExtra("com.sensetime.card.scanResult", new IDCard(side))
                    .putExtra("com.sensetime.card.image", photo(null)));
        }
        click(three, R.id.stepThreeNextBtn);
        // With the face and both card sides present, the next check names the work proof photo.
        assertEquals("请上传工作证明照片", ShadowToast.getTextOfLatestToast());
        // Each remaining image starts a camera request with an EXTRA_OUTPUT URI; the JPEG is
        // written through the content resolver served by the registered provider, then RESULT_OK
        // is reported.
        for (int id : new int[] {R.id.img_stuTwo_card, R.id.img_idhandphoto_card, R.id.img_bankCardTransactionFlowProof}) {
            click(three, id);
            Intent camera = shadow.getNextStartedActivityForResult().intent;
            try (OutputStream out = three.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                out.write(photo(null));
            }
            shadow.receiveResult(camera, Activity.RESULT_OK, null);
            TestSupport.idle();
        }

        click(three, R.id.stepThreeNextBtn);
        TestSupport.waitFor(three::isFinishing);
        started(three, WorkStepApplyFourAty.class);
        // The store's file keys must come back in this order, and each upload must equal the
        // cached JPEG of the same name byte for byte.
        List<String> names = Arrays.asList("faceRecognitionProof", "idFrontPhoto", "idBackPhoto", "staffProofPhoto",
                "idHandheldPhoto", "bankCardTransactionFlowProof");
        assertEquals(names, new ArrayList<String>(loan.files.keySet()));
        for (String name : names) {
            assertTrue(name, Arrays.equals(Files.readAllBytes(new File(ImageLoaderUtil.getCacheFilePath(name + ".jpg")).toPath()),
                    loan.files.get(name)));
        }
        // All photos accepted, the store names step 4 next.
        assertEquals("4", loan.nextStep());
    }

    /** What the web view gets from the page at the URL with the headers it sends (or a form post). */
    private static String fetch(String url, Map<String, String> headers, String form) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        // Copies each header, such as the access token the web view sent, onto the request.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            http.setRequestProperty(header.getKey(), header.getValue());
        }
        // A non-null form turns the request into a POST with the form as its UTF-8 body.
        if (form != null) {
            http.setDoOutput(true);
            http.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(http.getInputStream(), "UTF-8")) {
            // The \A delimiter makes next return the whole body as one token; an empty body would
            // make next throw.
            return in.useDelimiter("\\A").next();
        }
    }

    @Test
    public void stepFourRefusesNextUntilAnAuthorisationThenSendsTheFlags() throws Exception {
        Store.User user = loggedIn();
        Loans.Loan loan = workLoan(3);
        // Sets up the SDK user from the logged-in phone before step four opens.
        MainApplication.initAlrorexUser(user.phone, "王建国", "110105199003071239", "北京市", 2);
        WorkStepApplyFourAty four = Robolectric.buildActivity(WorkStepApplyFourAty.class).setup().get();
        WebView web = (WebView) four.findViewById(R.id.alrorexSdkWebView);
        String authUrl = AlrorexSDK.getInstance().getAlrorexEnv().getAuthUrl();
        // the SDK asked for its sign, the app got it from welabauth and handed it on: the page loads with it
        TestSupport.waitFor(() -> user.data.get("alrorex.sign") != null && user.data.get("alrorex.sign")
                .equals(shadowOf(web).getLastAdditionalHttpHeaders().get("X-Access-Token")));
        // The web view loads exactly the SDK environment's auth URL.
        assertEquals(authUrl, shadowOf(web).getLastLoadedUrl());
        String sign = (String) user.data.get("alrorex.sign");
        // Before any authorisation the next button refuses with a toast.
        click(four, R.id.stepFourNextBtn);
        assertEquals("请您进行银行卡授权,银行卡授权有助于提升最终放款金额!", ShadowToast.getTextOfLatestToast());

        // Loads the auth page as the web view would, with its headers, to find the credit card
        // link.
        String page = fetch(authUrl, shadowOf(web).getLastAdditionalHttpHeaders(), null);
        Matcher link = Pattern.compile("href=\"(/alrorex/auth/creditcard[^\"]*)\"").matcher(page);
        assertTrue(page, link.find());
        // Builds an absolute URL from the auth URL's part before /alrorex and the link, with &amp;
        // turned back into &.
        String subPage = authUrl.substring(0, authUrl.indexOf("/alrorex")) + link.group(1).replace("&amp;", "&");
        // Handing the link to the WebViewClient makes step four open it in WldWebViewAty for a
        // result.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, subPage);
        Intent open = shadowOf(four).getNextStartedActivityForResult().intent;
        WldWebViewAty sub = Robolectric.buildActivity(WldWebViewAty.class, open).setup().get();
        assertEquals(subPage, shadowOf((WebView) sub.findViewById(R.id.alrorexSdkWebView)).getLastLoadedUrl());
        // Posts the form to the sub page's path without its query, with the user's phone, the sign
        // as token and an account number; afterwards the store reports the credit type as
        // authorised.
        fetch(subPage.substring(0, subPage.indexOf('?')), new HashMap<String, String>(),
                "mobile=" + user.phone + "&token=" + sign + "&account=6222020200001234");
        // The left menu closes the sub page; step four still gets a canceled result.
        click(sub, R.id.ntbar_left_menu);
        assertTrue(sub.isFinishing());
        shadowOf(four).receiveResult(open, Activity.RESULT_CANCELED, null);
        // Clicks again and again, clearing toasts each time, until a click passes with no toast,
        // meaning step four has picked up the new authorisation.
        TestSupport.waitFor(() -> {
            ShadowToast.reset();
            click(four, R.id.stepFourNextBtn);
            return ShadowToast.getTextOfLatestToast() == null;
        });

        TestSupport.waitFor(four::isFinishing);
        started(four, WorkStepApplyConfirmAty.class);
        // Only the credit card type is 1; the two other types stay 0.
        assertEquals("[{creditType=taobao, creditStatus=0}, {creditType=credit, creditStatus=1}, {creditType=sina, creditStatus=0}]",
                String.valueOf(loan.sections.get("credits")));
        assertEquals("5", loan.nextStep());
        // The cached loan keeps the credit state too, which the confirmation screen reads.
        assertEquals("1", MainApplication.getGladlyStuLoan().getCreditState());
    }

    /** A map of the given keys and values, as a step's endpoint stores a section. */
    private static Map<String, Object> map(String... keysAndValues) {
        // LinkedHashMap keeps insertion order, so toString matches the expected strings; an odd
        // argument count throws on the last key's missing value.
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static boolean shows(Activity activity, int imageId) {
        // True once any image has been set on the view, whether loaded at once or later.
        return ((ImageView) activity.findViewById(imageId)).getDrawable() != null;
    }

    @Test
    public void confirmationShowsEverythingSavesTheTermsAndApplies() throws IOException {
        loggedIn();
        // Four steps done; the confirmation screen reads the fields below from the cached loan.
        Loans.Loan loan = workLoan(4);
        GladlyStuLoan local = MainApplication.getGladlyStuLoan();
        local.setRealName("王建国");
        local.setIdCard("110105199003071239");
        local.setEducationProvince("110000");
        local.setEducationCity("110100");
        local.setEducationDistrict("110108");
        local.setEducationStreet("中关村大街1号");
        local.setUnItName("恒通科技有限公司");
        local.setWorkPosititonName("中层管理");
        local.setJoinedDate("2015-03-09");
        local.setColleagueName("赵明");
        local.setColleaguRrelation("同事");
        local.setColleaguePhone("13900002222");
        local.setParentsName("李秀英");
        local.setParenRrelation("配偶");
        local.setParentsPhone("13900001111");
        local.setCreditState("1");
        MainApplication.saveGladlyStuLoan(local);
        // Only these four photos are cached, matching the four images the screen must show.
        for (String name : new String[] {"faceRecognitionProof", "idFrontPhoto", "idBackPhoto", "staffProofPhoto"}) {
            photo(new File(ImageLoaderUtil.getCacheFilePath(name + ".jpg")));
        }

        WorkStepApplyConfirmAty cancelled = Robolectric.buildActivity(WorkStepApplyConfirmAty.class).setup().get();
        // Cancelling and confirming the dialog closes the screen, while the store's status stays
        // APPLYING.
        click(cancelled, R.id.cancel_apply_stuBtn);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(cancelled.isFinishing());
        assertEquals("APPLYING", loan.status);

        WorkStepApplyConfirmAty confirm = Robolectric.buildActivity(WorkStepApplyConfirmAty.class).setup().get();
        // Residence joins province, city, district and street; each contact line shows relation
        // and phone separated by three spaces.
        assertEquals("王建国|110105199003071239|北京市北京市海淀区中关村大街1号|恒通科技有限公司|中层管理|2015-03-09|赵明|同事   13900002222|李秀英|配偶   13900001111",
                String.join("|", text(confirm, R.id.confirmNameTxt), text(confirm, R.id.confirmIdCardTxt),
                        text(confirm, R.id.confirmCurrentResidenceTxt), text(confirm, R.id.confirm_stu_nameTxt),
                        text(confirm, R.id.confirm_stu_educationalTxt), text(confirm, R.id.confirm_stu_time),
                        text(confirm, R.id.confirm_EmergencyContactTxt), text(confirm, R.id.confirm_ParentRelationTxt),
                        text(confirm, R.id.confirm_schooleEmergencyContact), text(confirm, R.id.confirm_schooleRelationTxt)));
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.confirm_img_authorization_three).getVisibility());
        for (int image : new int[] {R.id.confirm_img_card_one, R.id.confirm_img_card_two, R.id.confirm_img_card_three, R.id.confirm_img_stu_one}) {
            assertTrue(shows(confirm, image));
        }

        click(confirm, R.id.borrowLLyt);
        ((SeekBar) confirm.findViewById(R.id.home_loanSBbar_Payroll)).setProgress(6);
        click(confirm, R.id.TwelveCircle);
        click(confirm, R.id.saveBorrow);
        waitForToast("借款金额和期限已修改");
        assertEquals("6000", loan.applyAmt);
        assertEquals("12", loan.applyTerm);
        assertEquals(text(confirm, R.id.applyMonthlyRepay).replace("  元", ""), loan.applyMonthlyRepay);

        // The agreement box starts ticked: unticking it makes apply refuse, ticking it again lets
        // apply go through.
        click(confirm, R.id.cb_borronwing_agrement);
        click(confirm, R.id.apply_stuBtn);
        assertEquals("请点选同意借款协议", ShadowToast.getTextOfLatestToast());
        click(confirm, R.id.cb_borronwing_agrement);
        click(confirm, R.id.apply_stuBtn);
        TestSupport.waitFor(confirm::isFinishing);
        // Applying passes the product type to ApplySuccessAty and moves the loan to TOAUDIT.
        assertEquals(Loans.WORK, started(confirm, ApplySuccessAty.class).getStringExtra("productType"));
        assertEquals("TOAUDIT", loan.status);
    }

    /** A work loan of the user with step one's sections sent. */
    private Loans.Loan stepOneSent(Store.User user) {
        // Amount 8000, term 9 and repayment 1000.00, with sections shaped as step one sends them;
        // no step is marked done, callers do that.
        Loans.Loan loan = Loans.of(store).create(user, Loans.WORK, "8000", "9", "1000.00");
        loan.sections.put("loanBaseInfo", map("realName", "王建国", "idcard", "110105199003071239", "marriage", "MS_MARRIED",
                "loanPurpose", "LP_TRAVEL", "propertyType", "HP_RENT", "haveCar", "CAR_NONE", "creditConditions", "CS_GOOD"));
        loan.sections.put("loanJobInfo", map("companyName", "恒通科技有限公司", "companyPhone", "01088886666",
                "department", "研发部", "position", "POS_MIDDLE", "entryTime", "2015-03-09", "monthlyIncome", "8000"));
        loan.sections.put("loanEduInfo", map("graduationSchool", "北京大学", "degree", "EDU_BACHELOR"));
        return loan;
    }

    @Test
    public void resumeAfterStepOneOnlyOpensStepTwoWithStepOnesFields() {
        Store.User user = loggedIn();
        // With one step done, resuming from My loans must open step two.
        stepOneSent(user).stepDone(1);
        TestSupport.resumeFromMyLoans(WorkStepApplyTwoAty.class);
        GladlyStuLoan local = MainApplication.getGladlyStuLoan();
        // Step one's codes come back as labels in the cached loan, e.g. MS_MARRIED as 已婚 and
        // EDU_BACHELOR as 本科.
        assertEquals("王建国|已婚|恒通科技有限公司|中层管理|2015-03-09|本科", String.join("|", local.getRealName(),
                local.getMarriage(), local.getUnItName(), local.getWorkPosititonName(), local.getJoinedDate(), local.getDegree()));
    }

    @Test
    public void resumeFromMyLoansOpensTheStepTheServerNamesWithTheFieldsFilled() throws IOException {
        Store.User user = loggedIn();
        Loans.Loan loan = stepOneSent(user);
        Map<String, Object> contact = map("qq", "123456789", "mobile", user.phone);
        contact.put("address", Arrays.asList(map("addressType", "resident", "province", "110000", "city", "110100",
                "district", "110108", "street", "中关村大街1号"), map("addressType", "company", "province", "310000",
                "city", "310100", "district", "310115", "street", "世纪大道100号")));
        loan.sections.put("loanContactInfo", contact);
        loan.sections.put("loanLinkmanInfo", Arrays.asList(map("relation", "colleague", "name", "赵明", "phone", "13900002222"),
                map("relation", "spouse", "name", "李秀英", "phone", "13900001111")));
        // Only the credit card type is recorded, with status 1, as in the confirmation test where
        // the third authorisation image shows.
        loan.sections.put("credits", Arrays.asList(map("creditType", "credit", "creditStatus", "1")));
        // Five files, without the bank flow proof.
        for (String name : new String[] {"faceRecognitionProof", "idFrontPhoto", "idBackPhoto", "staffProofPhoto", "idHandheldPhoto"}) {
            loan.files.put(name, photo(null));
        }
        // Four steps done, so resuming opens the confirmation screen.
        loan.stepDone(4);

        WorkStepApplyConfirmAty confirm = TestSupport.resumeFromMyLoans(WorkStepApplyConfirmAty.class);

        // Here the relative's name view is left out, only its relation and phone are compared.
        assertEquals("王建国|110105199003071239|北京市北京市海淀区中关村大街1号|恒通科技有限公司|中层管理|2015-03-09|赵明|同事   13900002222|配偶   13900001111",
                String.join("|", text(confirm, R.id.confirmNameTxt), text(confirm, R.id.confirmIdCardTxt),
                        text(confirm, R.id.confirmCurrentResidenceTxt), text(confirm, R.id.confirm_stu_nameTxt),
                        text(confirm, R.id.confirm_stu_educationalTxt), text(confirm, R.id.confirm_stu_time),
                        text(confirm, R.id.confirm_EmergencyContactTxt), text(confirm, R.id.confirm_ParentRelationTxt),
                        text(confirm, R.id.confirm_schooleRelationTxt)));
        // The amount shown is the loan's 8000 from the store, not a cached value.
        assertTrue(text(confirm, R.id.borrowingAmountTxt).startsWith("8000"));
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.confirm_img_authorization_three).getVisibility());
        // The images load from the store's files later, so the test waits for them.
        TestSupport.waitFor(() -> shows(confirm, R.id.confirm_img_card_one) && shows(confirm, R.id.confirm_img_stu_one));
        GladlyStuLoan local = MainApplication.getGladlyStuLoan();
        // Resuming also refills the cached loan from the sections: codes become labels, e.g.
        // LP_TRAVEL as 旅游出行, and the company district lands in the family district field.
        assertEquals(loan.orderNo + "|已婚|旅游出行|8000|本科|" + user.phone + "|123456789|310115", String.join("|", local.getOrderNo(),
                local.getMarriage(), local.getLoanPurpose(), local.getIncome(), local.getDegree(), local.getUserName(),
                local.getQq(), local.getFamilyDistrict()));
    }
}
