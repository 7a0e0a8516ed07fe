/*
 * Device identity for server calls: the secure-settings Android ID, sent as deviceId and never
 * null.
 */
package info.ralrovan.personalsocialreport.utils;

import android.content.Context;
import android.provider.Settings;

public final class PhoneTools {

    private PhoneTools() {
    }

    /** The device's ANDROID_ID ("" when it has none). */
    public static String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
