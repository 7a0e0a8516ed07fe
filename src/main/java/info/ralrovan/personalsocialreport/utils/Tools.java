package info.ralrovan.personalsocialreport.utils;

import org.json.JSONObject;

import java.util.Calendar;

public final class Tools {

    private static String appKey;

    private static String authId;

    private Tools() {
    }

    /** The keys the host started the SDK with. */
    public static void init(String appKey, String authId) {
        Tools.appKey = appKey;
        Tools.authId = authId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAuthID() {
        return authId;
    }

    /**
     * Social-security data is posted monthly, so a report made since the start of this month is
     * fresh: the start of the current month in ms.
     */
    public static long getCurrentSocialTimeStamp() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The report as the host gets it: its JSON without the cache's "timeStamp"; "" when it is no JSON object. */
    public static String parstReportJson(String json) {
        try {
            JSONObject report = new JSONObject(json);
            report.remove("timeStamp");
            return report.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
