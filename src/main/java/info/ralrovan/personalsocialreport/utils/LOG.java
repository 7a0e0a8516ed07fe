/*
 * Error logging through android.util.Log, with a fixed tag when the caller passes none.
 */
package info.ralrovan.personalsocialreport.utils;

import android.util.Log;

public final class LOG {

    private static final String TAG = "PersonalSocialReport";

    private LOG() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
