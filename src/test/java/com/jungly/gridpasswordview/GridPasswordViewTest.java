package com.jungly.gridpasswordview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Typed digits reach the listener one by one; the sixth finishes the input and more are ignored. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GridPasswordViewTest {

    @Test
    public void reportsDigitsAndFinishesAtFullLength() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GridPasswordView view = new GridPasswordView(activity, null);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        final List<String> changes = new ArrayList<String>();
        final List<String> finished = new ArrayList<String>();
        view.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                changes.add(psw);
            }

            @Override
            public void onInputFinish(String psw) {
                finished.add(psw);
            }
        });

        view.requestFocus();
        for (int digit : new int[] {1, 2, 3, 4, 5, 6, 7}) {
            type(view, KeyEvent.KEYCODE_0 + digit);
        }
        assertEquals("123456", view.getPassWord());
        assertEquals(Arrays.asList("1", "12", "123", "1234", "12345", "123456"), changes);
        assertEquals(Arrays.asList("123456"), finished);

        type(view, KeyEvent.KEYCODE_DEL);
        assertEquals("12345", view.getPassWord());
        assertEquals("12345", changes.get(changes.size() - 1));
    }

    private static void type(GridPasswordView view, int keyCode) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }
}
