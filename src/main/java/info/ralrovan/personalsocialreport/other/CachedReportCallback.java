/*
 * Handles a cached report. If its time stamp is older than the current social time stamp, it opens
 * the main screen to collect a fresh report. Otherwise it removes the time stamp from the cached
 * JSON, passes the rest through the report parser and hands it to the engine's listener with code
 * 1000. Failures report code 1004 with an empty string.
 */
package info.ralrovan.personalsocialreport.other;

import android.content.Context;
import android.content.Intent;

import info.ralrovan.personalsocialreport.ui.MainActivity;
import info.ralrovan.personalsocialreport.utils.Tools;

import org.json.JSONObject;

final class CachedReportCallback implements ApiCallback {
    private ReportStartCallback parent;

    private final Context context;

    CachedReportCallback(ReportStartCallback parent, Context context) {
        this.parent = parent;
        this.context = context;
    }

    @Override
    public final void onSuccess(ApiResult result) {
        CachedReport cachedReport = (CachedReport) result;
        long currTimeStamp = Tools.getCurrentSocialTimeStamp();
        // Only a strictly older time stamp counts as stale; a time stamp equal to the current one
        // is still served from the cache.
        if (cachedReport.getTimeStamp() < currTimeStamp) {
            Intent intent = new Intent(context, MainActivity.class);
            context.startActivity(intent);
        } else {
            String finalResult = "";
            try {
                JSONObject jsonObject = new JSONObject(cachedReport.getJson());
                // The cache keeps its time stamp inside the JSON, so it is removed here rather
                // than passed on with the report.
                jsonObject.remove("timeStamp");
                finalResult = jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
                // A JSON parse error takes the same path as a failed load and reports code 1004.
                onFailed(e.getMessage());
                return;
            }
            String response = Tools.parstReportJson(finalResult);
            parent.engine.getListener().onResult(1000, response);
        }
    }

    @Override
    public final void onFailed(String msg) {
        parent.engine.getListener().onResult(1004, "");
    }
}
