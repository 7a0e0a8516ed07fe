package com.dornenex.puhui;

import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Looper;

import com.dornenex.puhui.bases.update.AppUpdate;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestDispatcher;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Shared test helpers: the server stand-in on R.string.Url_Server's port, and waiting for the
 * request framework, which answers through broadcasts on the main looper after work on real threads.
 */
public final class TestSupport {

    /** The port that R.string.Url_Server names; -Dstub.port where the resources were built for another. */
    private static final int PORT = Integer.getInteger("stub.port", StubServer.DEFAULT_PORT);

    private static StubServer server;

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

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
