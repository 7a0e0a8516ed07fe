/*
 * Starts report retrieval after an initial request succeeds. Without a user key it opens the main
 * screen. With a user key it checks the local cache, and if a cached report is not older than the
 * current social time stamp, it hands that report straight to CachedReportCallback. Otherwise it
 * queues a network report request whose callback is given that same CachedReportCallback. A failed
 * start reports code 1001 to the engine's listener.
 */
package info.ralrovan.personalsocialreport.other;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import info.ralrovan.personalsocialreport.PersonalSocialReportEngine;
import info.ralrovan.personalsocialreport.ui.MainActivity;
import info.ralrovan.personalsocialreport.utils.PhoneTools;
import info.ralrovan.personalsocialreport.utils.Tools;

public final class ReportStartCallback implements ApiCallback {
    /**
     * Package-visible so CachedReportCallback can reach the engine's listener.
     */
    final PersonalSocialReportEngine engine;

    private final Context context;

    private final String userKey;

    public ReportStartCallback(
            PersonalSocialReportEngine engine, String userKey, Context context
    ) {
        this.engine = engine;
        this.userKey = userKey;
        this.context = context;
    }

    @Override
    public final void onSuccess(ApiResult result) {
        if (TextUtils.isEmpty(userKey)) {
            Intent intent = new Intent(context, MainActivity.class);
            context.startActivity(intent);
        } else {
            ReportManager manager = ReportManager.getInstance();
            ApiCallback callback = new CachedReportCallback(this, context);
            CachedReport cache;
            LocalCache localCache = new LocalCache(context);
            String cacheJson = localCache.get(userKey);
            // An empty cache entry skips straight to the network request.
            if (!TextUtils.isEmpty(cacheJson)) {
                cache = new CachedReport();
                cache.parse(cacheJson);
                long currTimeStamp = Tools.getCurrentSocialTimeStamp();
                // Uses the same rule as CachedReportCallback: a time stamp equal to the current
                // one is still fresh, so the cached report is returned instead of opening the main
                // screen.
                if (cache.getTimeStamp() >= currTimeStamp) {
                    callback.onSuccess(cache);
                    return;
                }
            }
            ReportRequest request = ReportRequestFactory.create(
                    Tools.getAppKey(),
                    PhoneTools.getDeviceID(context),
                    Tools.getAuthID(),
                    userKey,
                    new ReportRequestCallback(manager, callback, context, userKey)
            );
            NetworkClient.getInstance().getQueue().add(request);
        }
    }

    @Override
    public final void onFailed(String msg) {
        engine.getListener().onResult(1001, "");
    }
}
