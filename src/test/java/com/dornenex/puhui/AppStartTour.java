/*
 * Walks the app's start path in a single test. It starts the launcher activity from the package's
 * launch intent and lets its delay run. Each later screen is built from the intent the previous
 * one fired, since Robolectric records started activities without launching them. The save helper
 * draws each screen into a numbered PNG, with the shots counter keeping their order. settle spends
 * real time so that replies worked out on other threads reach the main looper before a screen is
 * drawn.
 */
package com.dornenex.puhui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dornenex.puhui.models.main.ui.activity.MainActivity;
import com.dornenex.puhui.models.welcome.ui.activity.IntroAty;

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
import java.io.IOException;
import java.time.Duration;

/**
 * Starts the app as a user would (README: mvn test -Dtest=AppStartTour): the server stand-in, then
 * the launcher screen, the splash, the intro pages, the main screen and each of its four tabs.
 * Each screen it shows is saved as a PNG under target/app-start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTour {

    /**
     * A relative path, so it resolves against the directory the test runs in; the test creates it
     * with mkdirs.
     */
    private static final File OUT = new File("target/app-start");

    /**
     * Count of screens saved so far; each new file takes the next number, so the files sort in
     * tour order.
     */
    private int shots;

    @Test
    public void tour() throws Exception {
        // Must come first: besides starting the server, it rebinds the request framework to this
        // test's Application before any screen sends a request.
        TestSupport.server();
        OUT.mkdirs();

        // the launcher's intent, as the home screen would send it
        Application app = RuntimeEnvironment.getApplication();
        // The launcher activity is read from the manifest rather than named, so the tour starts
        // wherever the manifest says.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        save(splash, "splash");
        // Moves the main looper's clock 1.5 s ahead so the splash's delayed step runs and it fires
        // the next intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();

        IntroAty intro = Robolectric.buildActivity(IntroAty.class, next).setup().get();
        ViewPager pager = (ViewPager) intro.findViewById(R.id.introViewPager);
        // Pages change without smooth scrolling, and the looper is idled so each page is laid out
        // before it is drawn.
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            TestSupport.idle();
            save(intro, "intro-" + (page + 1));
        }
        intro.findViewById(R.id.closeBtn).performClick();
        next = shadowOf(intro).getNextStartedActivity();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Taken right after setup, this is the latest dialog shown so far; the wait passes at once
        // when there is none, else once it is dismissed.
        final android.app.Dialog copying = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> copying == null || !copying.isShowing());
        settle();
        save(main, "main-home");
        // names runs in step with tabs; home is clicked last, which is why the check after the
        // loop expects module index 0.
        int[] tabs = {R.id.personalcenterlLyt, R.id.morelLyt, R.id.makemoneyLyt, R.id.homelLyt};
        String[] names = {"personal", "more", "makemoney", "home-again"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            settle();
            save(main, "main-" + names[i]);
        }
        assertEquals(0, MainActivity.moduleIdx);
        System.out.println("Saved " + shots + " screens under " + OUT.getAbsolutePath());
    }

    /** Lets the requests a screen sends on opening come back from the server stand-in. */
    private static void settle() {
        // A wall-clock loop rather than looper time, because replies come from real threads: about
        // 30 rounds of idling and a 50 ms sleep.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            TestSupport.idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop still runs until its deadline.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Draws the activity's decor view into a bitmap and writes it as NN-name.png. */
    private void save(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // Takes the decor view's laid-out size; createBitmap throws if either side is zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Pre-increment makes the first file 01-splash.png; %02d only pads, so a hundredth shot
        // just gets three digits.
        File file = new File(OUT, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getPath());
    }
}
