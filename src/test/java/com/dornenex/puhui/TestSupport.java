package com.dornenex.puhui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.UserInfo;
import com.dornenex.puhui.bases.update.AppUpdate;
import com.dornenex.puhui.models.personalcenter.ui.activity.MyLoanAty;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestDispatcher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.Store;
import server.StubServer;

/**
 * Shared test helpers: the server stand-in on R.string.Url_Server's port, and waiting for the
 * request framework, which answers through broadcasts on the main looper after work on real threads.
 */
public final class TestSupport {

    /** The port that R.string.Url_Server names; -Dstub.port where the resources were built for another. */
    private static final int PORT = Integer.getInteger("stub.port", StubServer.DEFAULT_PORT);

    private static StubServer server;
    private static int phones;

    private TestSupport() {
    }

    /**
     * Starts the server stand-in once per JVM on 8089 (waiting while another JVM holds the port),
     * and attaches the request framework to this test's Application: RequestDispatcher is a static
     * singleton that keeps the first Application it was given, while Robolectric makes a new one
     * for every test.
     */
    public static synchronized StubServer server() {
        attachDispatcher();
        forgetPhotoRoots();
        AppUpdate.getInstance().setListener(null); // an earlier test's More tab would toast this test's update checks
        if (server == null) {
            long end = System.currentTimeMillis() + 180000;
            while (server == null) {
                try {
                    server = StubServer.start(PORT);
                } catch (BindException e) {
                    if (System.currentTimeMillis() > end) {
                        throw new IllegalStateException("port " + PORT + " stays in use", e);
                    }
                    sleep(200);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return server;
    }

    private static void attachDispatcher() {
        try {
            Field instance = RequestDispatcher.class.getDeclaredField("instance");
            Field context = RequestDispatcher.class.getDeclaredField("context");
            instance.setAccessible(true);
            context.setAccessible(true);
            Context app = RuntimeEnvironment.getApplication();
            Object dispatcher = instance.get(null);
            if (dispatcher != null && context.get(dispatcher) != app) {
                instance.set(null, null);
                RequestDispatcher.getInstance(app).registerReceiver();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** FileProvider keeps the files folder of the test that first used it; each test has its own. */
    private static void forgetPhotoRoots() {
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs what is queued on the main looper. */
    public static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper and lets worker threads run until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            sleep(10);
        }
    }

    /** A phone number no other test uses. */
    public static String newPhone() {
        return String.format("1390%03d%04d", (System.nanoTime() / 1000) % 1000, ++phones);
    }

    /** A new user of the server stand-in, logged in on this device with the given UserInfo as LoginAty leaves it. */
    public static Store.User logIn(Store store, String password, UserInfo info) {
        Store.User user = store.addUser(newPhone(), password);
        info.setUserName(user.phone);
        info.setToken(store.login(user));
        MainApplication.saveUserInfo(info);
        return user;
    }

    /** Asserts that the screen (or its fragment) started the given one last, and returns its intent. */
    public static Intent started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen that the given screen (or its fragment) started last. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** Opens the user's one loan in My loans, which opens the step the server names. */
    public static <T extends Activity> T resumeFromMyLoans(Class<T> step) {
        MyLoanAty myLoans = Robolectric.buildActivity(MyLoanAty.class).setup().windowFocusChanged(true).get();
        ListView list = ((PullToRefreshListView) myLoans.findViewById(R.id.list_myloan)).getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() == 2); // the list header and the loan
        list.performItemClick(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> shadowOf(myLoans).peekNextStartedActivity() != null);
        return next(myLoans, step);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A finger pulling the list from one height to another. */
    public static void drag(PullToRefreshListView pull, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
        idle();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
