/*
 * Drives the launch flow under Robolectric. The launcher intent must resolve to the splash
 * activity, and the splash's hand-off after 1.5 s of main-looper time is followed either to the
 * three-page intro or to MainActivity, depending on the intro-shown flag kept by MainApplication.
 * Every intent taken from getNextStartedActivity is passed to the next buildActivity call, so each
 * screen runs with the intent the previous one produced. The tab test clicks each tab in turn and
 * ends back on the first, checking fragment visibility and label colours after every click.
 */
package com.dornenex.puhui.models.welcome.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dornenex.puhui.R;
import com.dornenex.puhui.TestSupport;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.UserInfo;
import com.dornenex.puhui.models.main.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The start: splash -> intro (first start only) -> main screen with its four tabs; Back twice exits. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        // Starts the test server before any screen and saves an empty UserInfo, so no login state
        // is carried over from another test.
        TestSupport.server();
        MainApplication.saveUserInfo(new UserInfo());
    }

    /** Launches the app's launcher screen (the splash), lets its 1.5 s pass, and returns the screen it starts. */
    private static Intent leaveSplash() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails fast if the manifest's launcher entry is not the splash.
        assertEquals(WelcomeNewAty.class.getName(), launch.getComponent().getClassName());
        WelcomeNewAty splash = Robolectric.buildActivity(WelcomeNewAty.class, launch).setup().get();
        assertEquals("Copyright © 2016 示例金融 1.0.0",
                ((TextView) splash.findViewById(R.id.txtVersion)).getText().toString());
        // Advances the paused main looper by exactly 1.5 s so the splash's delayed start runs; a
        // shorter idle would leave the splash unfinished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(splash.isFinishing());
        // Returns the intent the splash started without launching it; the caller checks which
        // screen it names.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsIntroThenMainWithEachTabHighlighted() {
        Intent next = leaveSplash();
        assertEquals(IntroAty.class.getName(), next.getComponent().getClassName());

        IntroAty intro = Robolectric.buildActivity(IntroAty.class, next).setup().get();
        ViewPager pager = (ViewPager) intro.findViewById(R.id.introViewPager);
        // The close button shows only on the last of the three pages (index 2) and hides again
        // when paging back, hence the moves 2, 1, 2 before closing.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, intro.closeBtn.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, intro.closeBtn.getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.GONE, intro.closeBtn.getVisibility());
        pager.setCurrentItem(2);
        intro.closeBtn.performClick();
        assertTrue(intro.isFinishing());
        // Closing records that the intro was seen, which laterStartGoesStraightToMain relies on.
        assertTrue(MainApplication.isIntroShown());
        next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Idles so the first fragment transaction commits before its visibility is checked.
        TestSupport.idle();
        assertTab(main, 0, R.id.txtHomeText);
        // Each row is {the tab's clickable layout, the expected moduleIdx, the label that should
        // be highlighted}; the last row returns to home, so a fragment that was hidden is shown
        // again.
        int[][] tabs = {{R.id.personalcenterlLyt, 1, R.id.txtpCenterText}, {R.id.morelLyt, 2, R.id.txtMoreText},
                {R.id.makemoneyLyt, 3, R.id.txtMakeMoneyText}, {R.id.homelLyt, 0, R.id.txtHomeText}};
        for (int[] tab : tabs) {
            main.findViewById(tab[0]).performClick();
            TestSupport.idle();
            assertTab(main, tab[1], tab[2]);
        }
    }

    /** The tab's fragment is the one shown and only its label is in the highlight colour. */
    private static void assertTab(MainActivity main, int module, int label) {
        // moduleIdx is read through the class, so it holds the last selection made by any
        // MainActivity instance.
        assertEquals(module, MainActivity.moduleIdx);
        for (int i = 0; i < 4; i++) {
            // Fragments are looked up by the tag String.valueOf(index); a tab never selected may
            // not be added, so null counts as hidden.
            Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            if (i == module) {
                assertTrue("tab " + i + " shown", fragment != null && fragment.isAdded() && !fragment.isHidden());
            } else {
                assertTrue("tab " + i + " hidden", fragment == null || fragment.isHidden());
            }
        }
        for (int id : new int[] {R.id.txtHomeText, R.id.txtpCenterText, R.id.txtMoreText, R.id.txtMakeMoneyText}) {
            // All four labels are checked: only the selected one is #E82B4B, the other three
            // #A2A2A2.
            assertEquals(Color.parseColor(id == label ? "#E82B4B" : "#A2A2A2"),
                    ((TextView) main.findViewById(id)).getCurrentTextColor());
        }
    }

    @Test
    public void skipButtonAlsoEndsTheIntro() {
        IntroAty intro = Robolectric.buildActivity(IntroAty.class).setup().get();
        // Skipping from the first page has the same effects as closing from the last.
        intro.jumpBtn.performClick();
        assertTrue(intro.isFinishing());
        assertTrue(MainApplication.isIntroShown());
        assertEquals(MainActivity.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterStartGoesStraightToMain() {
        // With the flag already set, the splash starts MainActivity directly.
        MainApplication.setIntroShown(true);
        assertEquals(MainActivity.class.getName(), leaveSplash().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinFiveSecondsExits() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // after 5 s the first press no longer counts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Clears the first toast so the next assertion sees one raised by this press.
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press inside the window finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
