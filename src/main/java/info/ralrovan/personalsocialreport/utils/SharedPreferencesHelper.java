/*
 * All values live in one private preferences file. City picks are stored as wheel indexes, and
 * login values as a JSON array string under one key per type. Writes use apply, so they reach disk
 * asynchronously.
 */
package info.ralrovan.personalsocialreport.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The picked province and city, and the login values last used per login type.
 */
public final class SharedPreferencesHelper {

    private SharedPreferencesHelper() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("kc_psr_settings", Context.MODE_PRIVATE);
    }

    /**
     * The default 0 selects the first province when nothing has been saved.
     */
    public static int getProvinceIndex(Context context) {
        return preferences(context).getInt("province_index", 0);
    }

    public static int getCityIndex(Context context) {
        return preferences(context).getInt("city_index", 0);
    }

    public static void saveProvinceIndex(Context context, int index) {
        preferences(context).edit().putInt("province_index", index).apply();
    }

    public static void saveCityIndex(Context context, int index) {
        preferences(context).edit().putInt("city_index", index).apply();
    }

    /** The values of the login form in field order. */
    public static List<String> getAccounts(Context context, String type) {
        List<String> accounts = new ArrayList<>();
        try {
            // The key is "accounts_" plus the type; for type "id" that is "accounts_id". When
            // nothing is stored, "[]" yields an empty list.
            JSONArray array = new JSONArray(preferences(context).getString("accounts_" + type, "[]"));
            for (int i = 0; i < array.length(); i++) {
                accounts.add(array.getString(i));
            }
        } catch (Exception e) {
            // A stored value that is not a JSON array is logged, and the values read so far are
            // returned.
            LOG.e("getAccounts", e.toString());
        }
        return accounts;
    }

    public static void saveAccounts(Context context, String type, List<String> accounts) {
        // The list keeps its order, so values come back in the same field order.
        preferences(context).edit().putString("accounts_" + type, new JSONArray(accounts).toString()).apply();
    }
}
