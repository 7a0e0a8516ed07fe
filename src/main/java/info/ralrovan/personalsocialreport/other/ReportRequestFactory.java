package info.ralrovan.personalsocialreport.other;

import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the report server's calls; each carries the app key, device id and auth id.
 */
public final class ReportRequestFactory {

    private ReportRequestFactory() {
    }

    /** The stored report of the host's user. */
    public static ReportRequest create(String appKey, String deviceId, String authId, String userKey,
                                       ReportRequestCallback callback) {
        Map<String, String> params = keys(appKey, deviceId, authId);
        params.put("userKey", userKey);
        return new ReportRequest(url("psr/report"), params, CachedReport.class, callback);
    }

    /** The app's config (login form, types, extras, description, note). */
    public static ReportRequest config(String appKey, String deviceId, String authId, ApiCallback callback) {
        return new ReportRequest(url("psr/config"), keys(appKey, deviceId, authId), ConfigResult.class, callback);
    }

    /** The provinces and cities the server can query. */
    public static ReportRequest area(String appKey, String deviceId, String authId, ApiCallback callback) {
        return new ReportRequest(url("psr/area"), keys(appKey, deviceId, authId), AreaResult.class, callback);
    }

    /** Hands the data read from the login site to the server, which makes the user's report from it. */
    static ReportRequest submit(String appKey, String deviceId, String authId, String userKey, long elapsed,
                                byte[] data, ApiCallback callback) {
        Map<String, String> params = keys(appKey, deviceId, authId);
        params.put("userKey", userKey);
        params.put("elapsed", String.valueOf(elapsed));
        params.put("data", Base64.encodeToString(data, Base64.NO_WRAP));
        return new ReportRequest(url("psr/submit"), params, CachedReport.class, callback);
    }

    /** The social-security login page. */
    public static String loginUrl() {
        return url("psr/login");
    }

    /** An address the server gives, relative to the server unless it is a full URL. */
    public static String url(String path) {
        return path.startsWith("http") ? path : NetworkClient.getInstance().getServer() + path;
    }

    private static Map<String, String> keys(String appKey, String deviceId, String authId) {
        Map<String, String> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("deviceId", deviceId);
        params.put("authId", authId);
        return params;
    }
}
