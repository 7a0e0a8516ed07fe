package info.ralrovan.personalsocialreport.other;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reports kept on the device by user key, so a fresh one is answered without the server.
 */
public final class LocalCache {

    private final SharedPreferences preferences;

    public LocalCache(Context context) {
        preferences = context.getSharedPreferences("kc_psr_report_cache", Context.MODE_PRIVATE);
    }

    public final String get(String key) {
        return preferences.getString(key, "");
    }

    public final void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
