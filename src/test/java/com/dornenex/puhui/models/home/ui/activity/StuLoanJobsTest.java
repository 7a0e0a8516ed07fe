/*
 * Walks through the student loan application under Robolectric against the test server's store. It
 * covers the product page, the login guide and form of step one, the regions and contacts of step
 * two, and the photos of step three from the liveness check, the ID card scanner and the camera.
 * It also covers the confirmation, each form's validation toasts, and resuming from My loans.
 * setUp copies the bundled database, registers a content provider for the media store authority,
 * saves a student user and clears the saved loan and photos. tearDown waits until the registry
 * holds no request beyond those present in setUp, so one test's callbacks cannot land in the next.
 * Helpers build each step's server and device state directly, so a test can start at any step.
 */
package com.dornenex.puhui.models.home.ui.activity;

import static com.dornenex.puhui.TestSupport.click;
import static com.dornenex.puhui.TestSupport.next;
import static com.dornenex.puhui.TestSupport.started;
import static com.dornenex.puhui.TestSupport.text;
import static com.dornenex.puhui.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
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
import com.dornenex.puhui.models.home.network.resmodel.RespProvideModel;
import com.dornenex.puhui.models.home.ui.adapter.UniversitySearchAdapter;
import com.dornenex.puhui.models.home.util.ImageLoaderUtil;
import com.dornenex.puhui.models.home.util.LocalDataUtil;
import com.dornenex.puhui.models.home.util.StuLoanDetailLoader;
import com.dornenex.puhui.models.personalcenter.ui.activity.MyLoanAty;
import com.dornenex.puhui.models.personalcenter.ui.activity.RepaymentServiceAty;
import com.sensetime.idcard.IDCard;
import com.solsato.BaseFramework.libraries.common.model.RequestRegistry;
import com.sensetime.idcard.IDCardActivity;
import com.sensetime.stlivenesslibrary.ui.LivenessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import server.Loans;
import server.Store;

/** The student loan application, from the product page to the confirmation, and resumed from My loans. */
@RunWith(RobolectricTestRunner.class)
public class StuLoanJobsTest {

    private Store store;
    /** Requests of earlier tests still under way when this one starts. */
    private Set<Object> earlierRequests;

    @Before
    public void setUp() throws Exception {
        store = TestSupport.server().store();
        // The registry's private requests map is read by reflection; its key set is taken as the
        // requests still under way.
        Field requests = RequestRegistry.class.getDeclaredField("requests");
        requests.setAccessible(true);
        // The keys are copied while holding the registry instance's lock, the same lock tearDown
        // takes while comparing.
        synchronized (RequestRegistry.getInstance()) {
            earlierRequests = new HashSet<Object>(((Map<?, ?>) requests.get(RequestRegistry.getInstance())).keySet());
        }
        // The database is copied from raw resources before LocalDataUtil.init runs, and both
        // happen before any screen is built.
        new DatabaseFile(RuntimeEnvironment.getApplication()).copyDatabaseFromRaw();
        LocalDataUtil.getInstance().init(RuntimeEnvironment.getApplication());
        // READ_PHONE_STATE is granted up front, so no screen in these tests meets a denied
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // External storage reports as mounted for any code that checks the state before using it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers MediaScanner under MediaStore.AUTHORITY, so calls to that authority reach the
        // class below.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        // Each test starts with a student user holding no token, an empty saved loan and no photos
        // on the device.
        MainApplication.saveUserInfo(student());
        MainApplication.clearGladlyStuLoan();
        MainApplication.deleteLocalPhotos();
        MyToast.myToast = null;
    }

    /** Lets this test's requests still under way (and their screens' callbacks) finish before the next test's app starts. */
    @After
    public void tearDown() throws Exception {
        Field requests = RequestRegistry.class.getDeclaredField("requests");
        requests.setAccessible(true);
        // Polls until every key in the registry was already present in setUp, taking the
        // registry's lock on each read.
        TestSupport.waitFor(() -> {
            synchronized (RequestRegistry.getInstance()) {
                try {
                    return earlierRequests.containsAll(((Map<?, ?>) requests.get(RequestRegistry.getInstance())).keySet());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        // A last idle runs whatever the finished requests left queued on the main looper.
        TestSupport.idle();
    }

    /**
     * The system's media scanner, which gives apps targeting SDK < 29 a content URI for the
     * camera's file target; here the file's own URI, which names the same file.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The other operations do nothing: query, getType and insert return null, and delete
            // and update report 0 rows; these tests rely only on call.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The device's user as the home tab leaves it once "student" is chosen. */
    private static UserInfo student() {
        // No token is set, so step one treats this user as logged out until loggedIn() runs.
        UserInfo info = new UserInfo();
        info.setIdentity("Student");
        return info;
    }

    /** Picks the named entry in the list dialog shown last. */
    private static void choose(String name) {
        // Reads the most recent dialog, so it must run right after the click that opened the list.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.list_data);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are compared with equals to the name, so the adapter must hold the shown
            // strings; no match fails with "not offered".
            if (name.equals(list.getAdapter().getItem(i))) {
                // A null view is passed; the listener receives i as both position and id.
                list.performItemClick(null, i, i);
                TestSupport.idle();
                return;
            }
        }
        throw new AssertionError(name + " not offered");
    }

    /** The product page with the H5 page's amount and term choices made; applying opens step one. */
    private static NewProductDetailAty productPage(String amount, String term) {
        NewProductDetailAty page = Robolectric.buildActivity(NewProductDetailAty.class).setup().get();
        WebView web = (WebView) page.findViewById(R.id.wbViewProductdetals);
        // The two links play the H5 page's amount and term choices; their trailing field, which
        // the product page test reads as the monthly repayment, is 0 here.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/h5/click1@@" + amount + "@@0");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/h5/click2@@" + term + "@@0");
        // Applying starts step one, so callers find it as the page's next started activity.
        click(page, R.id.applybtn);
        return page;
    }

    /** A user of the stand-in, logged in on this device. */
    private Store.User loggedIn() {
        // Logs the student in through the store, so the device's saved user gets a valid token.
        return TestSupport.logIn(store, "", student());
    }

    private static Loans.Loan loan(Store store) {
        // Uses the order number in the device's saved loan, so it finds only the order the app has
        // recorded locally.
        return Loans.of(store).get(MainApplication.getGladlyStuLoan().getOrderNo());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> section(Loans.Loan loan, String name) {
        // Unchecked cast: the tests read each section as a map from field name to value.
        return (Map<String, Object>) loan.sections.get(name);
    }

    @Test
    public void stepOneLoggedOutLogsInThroughTheGuideAndShowsTheForm() {
        String phone = TestSupport.newPhone();
        NewProductDetailAty page = productPage("5000", "6");
        // The product page finishes on apply even when logged out.
        assertTrue(page.isFinishing());
        StuStepApplyOneAty one = next(page, StuStepApplyOneAty.class);
        assertEquals(View.GONE, one.findViewById(R.id.parentOneSV).getVisibility());
        assertEquals(View.VISIBLE, one.findViewById(R.id.loginuserguideLLyt).getVisibility());

        type(one, R.id.register_etTel, phone);
        click(one, R.id.register_txtGetVerify);
        // Waits until the store holds an SMS for the phone and the countdown shows 50 to 59
        // seconds, meaning it started and has run under ten seconds.
        TestSupport.waitFor(() -> store.lastSms(phone) != null && text(one, R.id.register_txtGetVerify).matches("\\(5\\d\\)秒"));
        type(one, R.id.etUserName, "李小明");
        type(one, R.id.register_etVerify, store.lastSms(phone));
        click(one, R.id.stepOneNextBtn);
        // Next on the guide logs in with the SMS code; the form appears only once that finishes.
        TestSupport.waitFor(() -> one.findViewById(R.id.parentOneSV).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, one.findViewById(R.id.loginuserguideLLyt).getVisibility());

        Store.User user = store.user(phone);
        // The device now holds the store's token for the new user, and the order carries the
        // amount and term picked on the product page.
        assertEquals(user.token, MainApplication.getUserInfo().getToken());
        assertEquals("李小明", user.realName);
        Loans.Loan loan = loan(store);
        assertEquals(phone, loan.phone);
        assertEquals(Loans.STUDENT, loan.productNo);
        assertEquals("5000", loan.applyAmt);
        assertEquals("6", loan.applyTerm);
        assertEquals("APPLYING", loan.status);
    }

    @Test
    public void theGuideSendsAReturningUserWithALoanUnderWayToMyLoansOrRepayment() {
        // Each case pairs a loan status with the screen the guide must open for a user who already
        // has an order in that state.
        String[][] cases = {{"TOAUDIT", MyLoanAty.class.getName()}, {"REPAYING", RepaymentServiceAty.class.getName()}};
        for (String[] c : cases) {
            String phone = TestSupport.newPhone();
            // The user and an order in the given status exist before the guide opens, so the guide
            // meets a returning user.
            Loans.Loan loan = Loans.of(store).create(store.addUser(phone, ""), Loans.STUDENT, "3000", "6", "532.27");
            loan.status = c[0];
            GladlyStuLoan chosen = MainApplication.getGladlyStuLoan();
            // The saved loan holds the amount and term as the product page would leave them.
            chosen.setBorrowLimit("3000");
            chosen.setBorrowCircle("6");
            MainApplication.saveGladlyStuLoan(chosen);
            StuStepApplyOneAty one = Robolectric.buildActivity(StuStepApplyOneAty.class).setup().get();
            store.sendSms(phone);
            type(one, R.id.etUserName, "李小明");
            type(one, R.id.register_etTel, phone);
            type(one, R.id.register_etVerify, store.lastSms(phone));
            click(one, R.id.stepOneNextBtn);
            // The guide finishes instead of showing the form, and starts the screen for the
            // status.
            TestSupport.waitFor(one::isFinishing);
            assertEquals(c[1], shadowOf(one).getNextStartedActivity().getComponent().getClassName());
            // The local loan takes over the existing order's number, and the user still has only
            // one order.
            assertEquals(loan.orderNo, MainApplication.getGladlyStuLoan().getOrderNo());
            assertEquals(1, Loans.of(store).list(store.user(phone)).size());
            // The guide logged this user in, so resetting the saved user makes the next case start
            // logged out.
            MainApplication.saveUserInfo(student());
        }
    }

    @Test
    public void stepOneLoggedInSendsTheFormWithTheChosenAmountAndTerm() {
        Store.User user = loggedIn();
        NewProductDetailAty page = productPage("3000", "6");
        TestSupport.waitFor(page::isFinishing);
        // started() returns the intent the page started, so step one is built with the same extras
        // the page passed.
        ActivityController<StuStepApplyOneAty> controller = Robolectric.buildActivity(StuStepApplyOneAty.class, started(page, StuStepApplyOneAty.class)).setup();
        StuStepApplyOneAty one = controller.get();
        Loans.Loan loan = loan(store);
        assertEquals(user.phone, loan.phone);
        assertEquals(View.VISIBLE, one.findViewById(R.id.parentOneSV).getVisibility());
        // The product page's six months, in step one's term format.
        assertEquals("6个月 (6期 ) ", text(one, R.id.borrowingTime));

        type(one, R.id.nameEt, "王小红");
        type(one, R.id.ageEt, "20");
        type(one, R.id.cardEt, "110108200003151233");
        // Row ids are kept as strings because the array is String[][], and parsed back in the
        // loop.
        String[][] picks = {{"" + R.id.loanLLyt, "教育培训"}, {"" + R.id.houseLLyt, "租房"}, {"" + R.id.carLLyt, "无车"},
                {"" + R.id.creaditLLyt, "信用良好无逾期"}, {"" + R.id.educationLLyt, "本科"}};
        for (String[] pick : picks) {
            click(one, Integer.parseInt(pick[0]));
            choose(pick[1]);
        }
        assertEquals("租房", text(one, R.id.housetxt));

        // the school: pinyin search over the university table
        UniversitySearchAdapter schools = (UniversitySearchAdapter) ((AutoCompleteTextView) one.findViewById(R.id.stuEt)).getAdapter();
        type(one, R.id.stuEt, "清华");
        // The partial name narrows the adapter to one match whose text is the full name; the full
        // name is then typed so the field holds it.
        TestSupport.waitFor(() -> schools.getCount() == 1);
        assertEquals("清华大学", schools.convertToString((Cursor) schools.getItem(0)).toString());
        type(one, R.id.stuEt, "清华大学");

        // the years at school
        click(one, R.id.schooltimeLLyt);
        EntranceDateAty years = next(one, EntranceDateAty.class);
        // Years are counted from the current year, so the test does not depend on when it runs.
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        click(years, R.id.entranceDateLLyt);
        choose(String.valueOf(year - 2));
        click(years, R.id.graduateDateLLyt);
        choose(String.valueOf(year + 2));
        click(years, R.id.entranceDateOkBtn);
        assertTrue(years.isFinishing());
        // The years screen is its own activity, finished above; pausing and resuming step one
        // makes it show the years that screen chose.
        controller.pause().resume();
        assertEquals((year - 2) + " - " + (year + 2), text(one, R.id.schooltimetxt));

        // amount bar and term buttons
        click(one, R.id.borrowLLyt);
        assertEquals(View.VISIBLE, one.findViewById(R.id.updateBorrowLLyt).getVisibility());
        ((SeekBar) one.findViewById(R.id.home_loanSBbar_Stu)).setProgress(5);
        click(one, R.id.twelveCircelStu);
        assertEquals("4000.00  元", text(one, R.id.borrowingAmountTxt));
        assertEquals("12个月 (12期 ) ", text(one, R.id.borrowingTime));
        String monthly = text(one, R.id.applyMonthlyRepay).replace("  元", "");
        // The monthly repayment must exceed a plain twelfth of 4000, about 333.33.
        assertTrue(monthly, Double.parseDouble(monthly) > 4000 / 12.0);

        click(one, R.id.stepOneNextBtn);
        TestSupport.waitFor(one::isFinishing);
        next(one, StuStepApplyTwoAty.class);
        // The server keeps each part of the form as a section, with the shown choices turned into
        // codes: rent becomes HP_RENT and bachelor becomes EDU_BACHELOR.
        Map<String, Object> base = section(loan, "loanBaseInfo");
        assertEquals("王小红", base.get("realName"));
        assertEquals("110108200003151233", base.get("idcard"));
        assertEquals("LP_EDUCATION", base.get("loanPurpose"));
        assertEquals("HP_RENT", base.get("propertyType"));
        assertEquals("CAR_NONE", base.get("haveCar"));
        assertEquals("CS_GOOD", base.get("creditConditions"));
        Map<String, Object> edu = section(loan, "loanEduInfo");
        assertEquals("清华大学", edu.get("graduationSchool"));
        assertEquals("EDU_BACHELOR", edu.get("degree"));
        assertEquals(String.valueOf(year - 2), edu.get("entranceDate"));
        assertEquals(String.valueOf(year + 2), edu.get("graduateDate"));
        assertEquals("4000", loan.applyAmt);
        assertEquals("12", loan.applyTerm);
        assertEquals(monthly, loan.applyMonthlyRepay);
        // With step one sent, the order's next step is 2.
        assertEquals("2", loan.nextStep());
    }

    /** A logged-in user's application as the earlier steps leave it, on the server and on the device. */
    private Loans.Loan applying(Store.User user, int stepsDone) {
        // Creates the order and marks the given number of steps done. It copies order number,
        // amount, term, name and ID into the saved loan, so a step screen built directly finds
        // them.
        Loans.Loan loan = Loans.of(store).create(user, Loans.STUDENT, "3000", "6", "532.27");
        loan.stepDone(stepsDone);
        GladlyStuLoan local = MainApplication.getGladlyStuLoan();
        local.setOrderNo(loan.orderNo);
        local.setBorrowLimit("3000");
        local.setBorrowCircle("6");
        local.setRealName("王小红");
        local.setIdCard("110108200003151233");
        MainApplication.saveGladlyStuLoan(local);
        return loan;
    }

    /** Picks the named region in a region list screen. */
    private static void region(Activity activity, String name) {
        ListView list = (ListView) activity.findViewById(R.id.list_province);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Entries are compared by RespProvideModel.getName, so the list must hold region
            // models.
            if (name.equals(((RespProvideModel) list.getAdapter().getItem(i)).getName())) {
                list.performItemClick(null, i, i);
                TestSupport.idle();
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /** From step two, picks province, city and district for the address row. */
    private static void address(Activity two, int row, String province, String city, String district) {
        click(two, row);
        // Picking a province finishes the province screen and starts the city screen. There, city
        // and then district are picked from the same list before it finishes.
        Activity provinces = next(two, ProvinceAty.class);
        region(provinces, province);
        assertTrue(provinces.isFinishing());
        Activity cities = next(provinces, CityAty.class);
        region(cities, city);
        region(cities, district);
        assertTrue(cities.isFinishing());
    }

    private static void contact(Activity two, int row, Class<? extends Activity> screen, String relation, String name, String phone) {
        click(two, row);
        Activity contact = next(two, screen);
        // A null relation is for the classmate screen, which has no relation row to pick.
        if (relation != null) {
            click(contact, R.id.contactRelationLLyt);
            choose(relation);
        }
        type(contact, R.id.contactNameEt, name);
        type(contact, R.id.contactPhoneEt, phone);
        click(contact, R.id.contactSaveBtn);
        assertTrue(contact.isFinishing());
    }

    @Test
    public void stepTwoSendsContactsAndAddressesPickedFromTheRegions() {
        Store.User user = loggedIn();
        Loans.Loan loan = applying(user, 1);
        ActivityController<StuStepApplyTwoAty> controller = Robolectric.buildActivity(StuStepApplyTwoAty.class).setup();
        StuStepApplyTwoAty two = controller.get();
        assertEquals(user.phone, text(two, R.id.telEt));
        type(two, R.id.qqEt, "12345678");
        address(two, R.id.dormitoryLLyt, "北京市", "北京市", "海淀区");
        type(two, R.id.shengshiEt, "学院路1号");
        address(two, R.id.homeaddressLLyt, "江苏省", "苏州市", "姑苏区");
        type(two, R.id.homeaddressshengshiEt, "人民路2号");
        contact(two, R.id.schooltimeLLyt, EmergencyContactTwoAty.class, null, "张同学", "13800000001");
        contact(two, R.id.parentsLLyt, EmergencyContactOneAty.class, "父母", "王大明", "13800000002");
        // Pausing and resuming step two makes it show what the region and contact screens saved.
        controller.pause().resume();
        assertEquals("北京市、北京市、海淀区", text(two, R.id.dormitorytxt));
        assertEquals("江苏省、苏州市、姑苏区", text(two, R.id.homeaddresstxt));
        assertEquals("学院路1号", text(two, R.id.shengshiEt));
        assertEquals("张同学", text(two, R.id.schoolNameTxt));
        assertEquals("13800000002", text(two, R.id.parentTelTxt));

        click(two, R.id.stepTwoNextBtn);
        TestSupport.waitFor(two::isFinishing);
        next(two, StuStepApplyThreeAty.class);
        Map<String, Object> contact = section(loan, "loanContactInfo");
        assertEquals("12345678", contact.get("qq"));
        assertEquals(user.phone, contact.get("mobile"));
        // Regions reach the server as codes, dormitory first with addressType education, then home
        // with family.
        assertEquals("[{addressType=education, province=110000, city=110100, district=110108, street=学院路1号}, "
                + "{addressType=family, province=320000, city=320500, district=320508, street=人民路2号}]",
                contact.get("address").toString());
        // Contacts are sent as classmate then parents; workUnit and position stay null because
        // these screens do not fill them.
        assertEquals("[{relation=classmate, name=张同学, phone=13800000001, workUnit=null, position=null}, "
                + "{relation=parents, name=王大明, phone=13800000002, workUnit=null, position=null}]",
                loan.sections.get("loanLinkmanInfo").toString());
        assertEquals("3", loan.nextStep());
    }

    /** A small JPEG of one colour, as a camera would write it. */
    private static byte[] jpeg(int color) {
        // A 64 by 48 bitmap of one colour, compressed as JPEG at quality 90; different colours
        // give different bytes, so the uploads can be matched to their photos.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static void write(String path, byte[] bytes) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(bytes);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** As the camera app writes: through the content Uri it was granted. */
    private static void write(Uri uri, byte[] bytes) {
        // Writes through the ContentResolver as a camera app must for a content Uri; it also opens
        // file Uris such as those MediaScanner returns.
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri)) {
            out.write(bytes);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] read(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The liveness check passes: the stand-in writes the face photo to the result path and answers RESULT_OK. */
    private static void passLiveness(Activity three) {
        click(three, R.id.img_head);
        // The liveness screen is started for a result; its result path extra names where the face
        // photo must be written.
        Intent liveness = shadowOf(three).getNextStartedActivityForResult().intent;
        assertEquals(LivenessActivity.class.getName(), liveness.getComponent().getClassName());
        write(liveness.getStringExtra(LivenessActivity.EXTRA_RESULT_PATH), jpeg(Color.YELLOW));
        // RESULT_OK with the text the screen expects; the test then checks for the pass toast.
        shadowOf(three).receiveResult(liveness, Activity.RESULT_OK, new Intent().putExtra("result", "活体检测成功！"));
        TestSupport.idle();
    }

    /** The ID card's side is scanned: the stand-in answers 1 with the side and the picture. */
    private static void scanIdCard(Activity three, int view, IDCard.Side side, int color) {
        click(three, view);
        // The photo dialog's take-photo row starts the ID card scanner.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_dtp_tackphoto).performClick();
        Intent scan = shadowOf(three).getNextStartedActivityForResult().intent;
        assertEquals(IDCardActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner answers RESULT_SCAN with the scanned side and the card image bytes.
        shadowOf(three).receiveResult(scan, IDCardActivity.RESULT_SCAN, new Intent()
                .putExtra(IDCardActivity.EXTRA_SCAN_RESULT, new IDCard(side)).putExtra(IDCardActivity.EXTRA_CARD_IMAGE, jpeg(color)));
        TestSupport.idle();
    }

    /** A photo through the system camera, which writes it where EXTRA_OUTPUT says. */
    private static void takePhoto(Activity three, int view, int color) {
        click(three, view);
        Intent camera = shadowOf(three).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The photo goes to the Uri the app put in EXTRA_OUTPUT, through the resolver, before the
        // result is delivered.
        write((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), jpeg(color));
        shadowOf(three).receiveResult(camera, Activity.RESULT_OK, null);
        TestSupport.idle();
    }

    @Test
    public void stepThreeUploadsTheLivenessIdCardAndCameraPhotos() {
        Store.User user = loggedIn();
        Loans.Loan loan = applying(user, 2);
        ActivityController<StuStepApplyThreeAty> controller = Robolectric.buildActivity(StuStepApplyThreeAty.class).setup();
        StuStepApplyThreeAty three = controller.get();
        passLiveness(three);
        assertEquals("通过活体检测", ShadowToast.getTextOfLatestToast());
        scanIdCard(three, R.id.img_card, IDCard.Side.FRONT, Color.RED);
        scanIdCard(three, R.id.img_cardTwo, IDCard.Side.BACK, Color.GREEN);
        takePhoto(three, R.id.img_stu_card, Color.BLUE);
        takePhoto(three, R.id.img_stuTwo_card, Color.CYAN);
        assertNotNull(((ImageView) three.findViewById(R.id.img_stuTwo_card)).getDrawable());
        // the screen is recreated while the camera takes the handheld ID photo
        click(three, R.id.img_idhandphoto_card);
        Intent camera = shadowOf(three).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the photo goes to private files, which the camera app may write only through its grant
        assertEquals("content", output.getScheme());
        assertTrue((camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // The cache path lies under getFilesDir, the app's private files, which is why a content
        // Uri with a write grant is expected.
        assertTrue(ImageLoaderUtil.getCacheFilePath("").startsWith(three.getFilesDir().getPath()));
        write(output, jpeg(Color.MAGENTA));
        // The photo is written and the activity recreated before the result arrives. The new
        // instance gets it through callOnActivityResult, so it must find the photo target without
        // the old instance's fields.
        three = controller.recreate().get();
        shadowOf(three).callOnActivityResult(2, Activity.RESULT_OK, null);
        TestSupport.idle();
        assertNotNull(((ImageView) three.findViewById(R.id.img_idhandphoto_card)).getDrawable());

        click(three, R.id.stepThreeNextBtn);
        TestSupport.waitFor(three::isFinishing);
        assertEquals(StuStepConfirmAty.class.getName(), shadowOf(three).getNextStartedActivity().getComponent().getClassName());
        // Six uploads, each byte for byte the same as the cached file of that name.
        assertEquals(6, loan.files.size());
        for (String name : new String[] {"faceRecognitionProof", "idFrontPhoto", "idBackPhoto", "studentIdProfilePhoto",
                "studentIdCoverPhoto", "idHandheldPhoto"}) {
            assertTrue(name, Arrays.equals(read(ImageLoaderUtil.getCacheFilePath(name + ".jpg")), loan.files.get(name)));
        }
        assertEquals("4", loan.nextStep());
    }

    /** Fills the device's loan as the three steps leave it (names as shown, regions as codes) and keeps the photos taken. */
    private static void enteredAllSteps() {
        // Degree and relations are saved as shown on screen; the address is saved as region codes.
        GladlyStuLoan local = MainApplication.getGladlyStuLoan();
        local.setDegree("本科");
        local.setGraduationSchool("清华大学");
        local.setEntranceDate("2021");
        local.setGraduateDate("2025");
        local.setEducationProvince("110000");
        local.setEducationCity("110100");
        local.setEducationDistrict("110108");
        local.setEducationStreet("学院路1号");
        local.setColleagueName("张同学");
        local.setColleaguRrelation("同学");
        local.setColleaguePhone("13800000001");
        local.setParentsName("王大明");
        local.setParenRrelation("父母");
        local.setParentsPhone("13800000002");
        MainApplication.saveGladlyStuLoan(local);
        for (String name : new String[] {"faceRecognitionProof", "idFrontPhoto", "idBackPhoto", "studentIdProfilePhoto",
                "studentIdCoverPhoto", "idHandheldPhoto"}) {
            // Gray photos at each cache path, so the confirmation has all six to show.
            write(ImageLoaderUtil.getCacheFilePath(name + ".jpg"), jpeg(Color.GRAY));
        }
    }

    @Test
    public void confirmationShowsTheEntriesSavesNewTermsAndApplies() {
        Store.User user = loggedIn();
        Loans.Loan loan = applying(user, 3);
        enteredAllSteps();
        StuStepConfirmAty confirm = Robolectric.buildActivity(StuStepConfirmAty.class).setup().get();
        // The confirmation puts one space before the unit, unlike the step screens' two.
        assertEquals("3000 元", text(confirm, R.id.borrowingAmountTxt));
        assertEquals("王小红", text(confirm, R.id.confirmNameTxt));
        assertEquals("110108200003151233", text(confirm, R.id.confirmIdCardTxt));
        assertEquals("学生", text(confirm, R.id.confirmJob));
        assertEquals("北京市北京市海淀区学院路1号", text(confirm, R.id.confirmCurrentResidenceTxt));
        assertEquals("清华大学", text(confirm, R.id.confirm_stu_nameTxt));
        // The test expects 4 for the entrance year 2021 and graduation year 2025 saved above.
        assertEquals("4", text(confirm, R.id.confirm_stu_time));
        assertEquals("张同学", text(confirm, R.id.confirm_EmergencyContactTxt));
        // Relation and phone are joined by three spaces.
        assertEquals("父母   13800000002", text(confirm, R.id.confirm_schooleRelationTxt));
        for (int photo : new int[] {R.id.confirm_img_card_one, R.id.confirm_img_card_two, R.id.confirm_img_card_three,
                R.id.confirm_img_stu_one, R.id.confirm_img_stu_two}) {
            assertNotNull(((ImageView) confirm.findViewById(photo)).getDrawable());
        }

        click(confirm, R.id.borrowLLyt);
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.updateBorrowLLyt).getVisibility());
        ((SeekBar) confirm.findViewById(R.id.home_loanSBbar_Stu)).setProgress(7);
        click(confirm, R.id.threeCircelStu);
        String monthly = text(confirm, R.id.applyMonthlyRepay).replace("  元", "");
        click(confirm, R.id.saveBorrow);
        TestSupport.waitFor(() -> "借款金额和期限已修改".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5000", loan.applyAmt);
        assertEquals("3", loan.applyTerm);
        assertEquals(monthly, loan.applyMonthlyRepay);

        // cancel asks first
        click(confirm, R.id.cancel_apply_stuBtn);
        Dialog ask = ShadowDialog.getLatestDialog();
        // Answering no closes the dialog and leaves the screen open.
        ask.findViewById(R.id.btn_no).performClick();
        assertFalse(ask.isShowing());
        assertFalse(confirm.isFinishing());

        // Applying moves the order to TOAUDIT and opens the success screen with the student
        // product type.
        click(confirm, R.id.apply_stuBtn);
        TestSupport.waitFor(confirm::isFinishing);
        assertEquals("TOAUDIT", loan.status);
        ApplySuccessAty success = next(confirm, ApplySuccessAty.class);
        assertEquals(Loans.STUDENT, success.getIntent().getStringExtra("productType"));
        click(success, R.id.applySuccessBtn);
        assertTrue(success.isFinishing());
        // The success button broadcasts the change-module action; the data extra must be 0, and
        // the -1 default would show if it were missing.
        Intent home = shadowOf(success.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.dornenex.puhui.ACTION_CHANGE_MODULE".equals(i.getAction())).findFirst().get();
        assertEquals(0, home.getIntExtra(success.getString(R.string.data), -1));

        // On a new confirmation screen, yes on the cancel dialog finishes the screen.
        StuStepConfirmAty again = Robolectric.buildActivity(StuStepConfirmAty.class).setup().get();
        click(again, R.id.cancel_apply_stuBtn);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(again.isFinishing());
    }

    /** Fills the fields (id, text) in order, clicks the button after each and expects the toast given with it. */
    private static void checks(Activity screen, int button, Object[][] steps) {
        for (Object[] step : steps) {
            // Pairs are read until the last element, which is the toast: for a step of length 5, i
            // takes 0 and 2, and for a step of length 1 the loop does not run.
            for (int i = 0; i + 1 < step.length - 1; i += 2) {
                type(screen, (Integer) step[i], (String) step[i + 1]);
            }
            click(screen, button);
            assertEquals((String) step[step.length - 1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void eachFormCheckAnswersWithItsToast() {
        String phone = TestSupport.newPhone();
        GladlyStuLoan chosen = MainApplication.getGladlyStuLoan(); // as the product page leaves it
        chosen.setBorrowLimit("3000");
        chosen.setBorrowCircle("6");
        MainApplication.saveGladlyStuLoan(chosen);
        StuStepApplyOneAty guide = Robolectric.buildActivity(StuStepApplyOneAty.class).setup().get();
        // Ids go into the Object arrays autoboxed as Integer, and the cast in checks unboxes them.
        checks(guide, R.id.register_txtGetVerify, new Object[][] {{R.id.register_etTel, "1234", "请输入正确的手机号"}});
        checks(guide, R.id.stepOneNextBtn, new Object[][] {
                {R.id.etUserName, "Li", "请输入正确的姓名"},
                {R.id.etUserName, "李小明", R.id.register_etTel, "12345678901", "请输入正确的手机号"},
                {R.id.register_etTel, phone, R.id.register_etVerify, "12345", "请输入有效的验证码"}});
        store.sendSms(phone);
        // Types a code other than the one sent: 222222 if the SMS was 111111, and 111111
        // otherwise.
        type(guide, R.id.register_etVerify, store.lastSms(phone).equals("111111") ? "222222" : "111111");
        click(guide, R.id.stepOneNextBtn);
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code registers no user.
        assertEquals(null, store.user(phone));

        Store.User user = loggedIn();
        Loans.Loan loan = applying(user, 0);
        StuStepApplyOneAty one = Robolectric.buildActivity(StuStepApplyOneAty.class).setup().get();
        // Each step corrects the field the previous toast named and blanks or spoils the next one,
        // so the checks follow the screen's own order.
        checks(one, R.id.stepOneNextBtn, new Object[][] {
                {R.id.nameEt, "", "请输入您的姓名"},
                {R.id.nameEt, "Wang", "请输入您的姓名"},
                {R.id.nameEt, "王小红", R.id.cardEt, "110108200003151234", "请输入有效身份证号"},
                {R.id.cardEt, "110108200003151233", R.id.loantxt, "", "请选择贷款用途"},
                {R.id.loantxt, "教育培训", R.id.housetxt, "", "请选择名下房产"},
                {R.id.housetxt, "租房", R.id.cartxt, "", "请选择名下是否有车"},
                {R.id.cartxt, "无车", R.id.credittxt, "", "请选择信用情况"},
                {R.id.credittxt, "信用良好无逾期", R.id.stuEt, "", "请输入有效的毕业院校"},
                {R.id.stuEt, "不存在大学", "请输入有效的毕业院校"},
                {R.id.stuEt, "清华大学", R.id.educationtxt, "", "请选择您的学历"},
                {R.id.educationtxt, "本科", R.id.schooltimetxt, "", "在校时间不能为空"}});
        // The failed checks sent nothing, and no step counts as done.
        assertEquals(0, loan.stepsDone);

        StuStepApplyTwoAty two = Robolectric.buildActivity(StuStepApplyTwoAty.class).setup().get();
        checks(two, R.id.stepTwoNextBtn, new Object[][] {
                {R.id.telEt, "123", "请输入有效手机号码"},
                {R.id.telEt, user.phone, R.id.qqEt, "0123", "请输入正确的QQ号码"},
                {R.id.qqEt, "12345678", "请选择选择宿舍地址"},
                {R.id.dormitorytxt, "北京市、北京市、海淀区", R.id.shengshiEt, "", "输入您的宿舍详细地址"},
                {R.id.shengshiEt, "学院路1号", "请选择您的家庭地址"},
                {R.id.homeaddresstxt, "江苏省、苏州市、姑苏区", "请输入您的家庭详细地址"},
                {R.id.homeaddressshengshiEt, "人民路2号", "请输入您的同学姓名"},
                {R.id.schoolNameTxt, "张同学", "请输入同学的有效的手机号码"},
                {R.id.schoolTelTxt, "13800000001", "请输入亲属姓名"},
                {R.id.parentNameTxt, "王大明", "请输入亲属的有效的手机号码"}});

        StuStepApplyThreeAty three = Robolectric.buildActivity(StuStepApplyThreeAty.class).setup().get();
        // With no photos taken, the first check asks for the face photo.
        checks(three, R.id.stepThreeNextBtn, new Object[][] {{"请上传自拍照"}});

        // the confirmation: the agreement must be ticked, and the server wants every step done
        enteredAllSteps();
        StuStepConfirmAty confirm = Robolectric.buildActivity(StuStepConfirmAty.class).setup().get();
        // The agreement box starts ticked, so this click unticks it.
        click(confirm, R.id.cb_borronwing_agrement);
        checks(confirm, R.id.apply_stuBtn, new Object[][] {{"请点选同意借款协议"}});
        click(confirm, R.id.cb_borronwing_agrement);
        click(confirm, R.id.apply_stuBtn);
        // Ticked again, the apply goes to the store, which refuses it because applying(user, 0)
        // marked no step done; the loan stays APPLYING.
        TestSupport.waitFor(() -> "请先完成第1步的资料".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("APPLYING", loan.status);
    }

    /** The application stored on the server as steps one to three send it. */
    private static void storedSteps(Loans.Loan loan) {
        Map<String, Object> base = loan.section("loanBaseInfo");
        base.put("realName", "王小红");
        base.put("idcard", "110108200003151233");
        base.put("loanPurpose", "LP_EDUCATION");
        base.put("propertyType", "HP_RENT");
        base.put("haveCar", "CAR_NONE");
        base.put("creditConditions", "CS_GOOD");
        Map<String, Object> edu = loan.section("loanEduInfo");
        edu.put("graduationSchool", "清华大学");
        edu.put("degree", "EDU_BACHELOR");
        edu.put("entranceDate", "2021");
        edu.put("graduateDate", "2025");
        Map<String, Object> contact = loan.section("loanContactInfo");
        contact.put("qq", "12345678");
        contact.put("mobile", loan.phone);
        Map<String, Object> address = new java.util.LinkedHashMap<String, Object>();
        address.put("addressType", "education");
        address.put("province", "110000");
        address.put("city", "110100");
        address.put("district", "110108");
        address.put("street", "学院路1号");
        // The single address is the education one, which the resumed confirmation shows as the
        // current residence.
        contact.put("address", java.util.Collections.singletonList(address));
        Map<String, Object> classmate = new java.util.LinkedHashMap<String, Object>();
        classmate.put("relation", "classmate");
        classmate.put("name", "张同学");
        classmate.put("phone", "13800000001");
        Map<String, Object> parent = new java.util.LinkedHashMap<String, Object>();
        parent.put("relation", "parents");
        parent.put("name", "王大明");
        parent.put("phone", "13800000002");
        loan.sections.put("loanLinkmanInfo", Arrays.asList(classmate, parent));
        for (String name : new String[] {"faceRecognitionProof", "idFrontPhoto", "idBackPhoto", "studentIdProfilePhoto",
                "studentIdCoverPhoto", "idHandheldPhoto"}) {
            // The name length times 1000 is used as the colour, so names of different lengths get
            // different bytes: idFrontPhoto is 12 characters, giving 12000.
            loan.files.put(name, jpeg(name.length() * 1000));
        }
    }

    @Test
    public void resumeFromMyLoansOpensTheConfirmationWithTheStoredEntriesAndPhotos() {
        Store.User user = loggedIn();
        Loans.Loan loan = Loans.of(store).create(user, Loans.STUDENT, "6000", "12", "565.39");
        storedSteps(loan);
        loan.stepDone(3);
        // Opening from My loans fills the saved loan from the server and turns codes back into
        // shown text: LP_EDUCATION becomes the education purpose, and parents becomes the parents
        // relation.
        StuStepConfirmAty confirm = TestSupport.resumeFromMyLoans(StuStepConfirmAty.class);
        GladlyStuLoan local = MainApplication.getGladlyStuLoan();
        assertEquals(loan.orderNo, local.getOrderNo());
        assertEquals("教育培训", local.getLoanPurpose());
        assertEquals("父母", local.getParenRrelation());
        assertEquals("6000 元", text(confirm, R.id.borrowingAmountTxt));
        assertEquals("12个月 (12期 ) ", text(confirm, R.id.borrowingTime));
        assertEquals("王小红", text(confirm, R.id.confirmNameTxt));
        assertEquals("本科", text(confirm, R.id.confirm_stu_educationalTxt));
        assertEquals("北京市北京市海淀区学院路1号", text(confirm, R.id.confirmCurrentResidenceTxt));
        assertEquals("同学   13800000001", text(confirm, R.id.confirm_ParentRelationTxt));
        // the photos come back from the URLs the server gives
        String front = ImageLoaderUtil.getCacheFilePath("idFrontPhoto.jpg");
        // The photos download to the cache paths; the test waits for both the file and the image
        // view.
        TestSupport.waitFor(() -> new File(front).exists() && ((ImageView) confirm.findViewById(R.id.confirm_img_card_one)).getDrawable() != null);
        assertTrue(Arrays.equals(loan.files.get("idFrontPhoto"), read(front)));
        // Not yet submitted, so the apply button stays visible.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.apply_stuBtn).getVisibility());
    }

    @Test
    public void resumeOpensTheStepTheServerNamesAndASubmittedLoanAsTheBill() {
        Store.User user = loggedIn();
        Loans.Loan loan = Loans.of(store).create(user, Loans.STUDENT, "6000", "12", "565.39");
        storedSteps(loan);
        Class<?>[] screens = {StuStepApplyOneAty.class, StuStepApplyTwoAty.class, StuStepApplyThreeAty.class};
        // A plain Activity is the context the loader starts screens from.
        Activity myLoans = Robolectric.buildActivity(Activity.class).setup().get();
        for (int done = 0; done < screens.length; done++) {
            loan.stepsDone = done;
            StuLoanDetailLoader.getInstance(myLoans).requestLoanDetail(loan.orderNo, false, "");
            // peekNextStartedActivity waits without consuming; the following get consumes it, so
            // each round starts with no started activity left over.
            TestSupport.waitFor(() -> shadowOf(myLoans).peekNextStartedActivity() != null);
            assertEquals(screens[done].getName(), shadowOf(myLoans).getNextStartedActivity().getComponent().getClassName());
        }
        loan.stepsDone = 3;
        loan.submit();
        // Once submitted, loading with true here opens the confirmation as the bill. Apply and
        // cancel are hidden, and the amount editor stays closed.
        StuLoanDetailLoader.getInstance(myLoans).requestLoanDetail(loan.orderNo, true, "");
        TestSupport.waitFor(() -> shadowOf(myLoans).peekNextStartedActivity() != null);
        StuStepConfirmAty bill = next(myLoans, StuStepConfirmAty.class);
        assertEquals("账单信息页", text(bill, R.id.ntbar_title));
        assertEquals(View.GONE, bill.findViewById(R.id.apply_stuBtn).getVisibility());
        assertEquals(View.GONE, bill.findViewById(R.id.cancel_apply_stuBtn).getVisibility());
        click(bill, R.id.borrowLLyt);
        assertEquals(View.GONE, bill.findViewById(R.id.updateBorrowLLyt).getVisibility());
    }
}
