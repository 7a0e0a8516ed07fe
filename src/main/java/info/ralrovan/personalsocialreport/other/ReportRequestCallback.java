package info.ralrovan.personalsocialreport.other;

import android.content.Context;

/**
 * Keeps a report the server answers in the local cache under the user key, then passes it on.
 */
public final class ReportRequestCallback implements ApiCallback {

    private final ReportManager manager;

    private final ApiCallback callback;

    private final Context context;

    private final String userKey;

    public ReportRequestCallback(ReportManager manager, ApiCallback callback, Context context, String userKey) {
        this.manager = manager;
        this.callback = callback;
        this.context = context;
        this.userKey = userKey;
    }

    @Override
    public final void onSuccess(ApiResult result) {
        CachedReport report = (CachedReport) result;
        // An empty reply (the server has no report) has no time stamp and is not kept.
        if (report.getTimeStamp() > 0) {
            manager.save(context, userKey, report.getJson());
        }
        callback.onSuccess(report);
    }

    @Override
    public final void onFailed(String msg) {
        callback.onFailed(msg);
    }
}
