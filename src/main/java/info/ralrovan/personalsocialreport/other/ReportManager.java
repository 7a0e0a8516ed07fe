package info.ralrovan.personalsocialreport.other;

import android.content.Context;
import android.text.TextUtils;

import info.ralrovan.personalsocialreport.PersonalSocialReportEngine;
import info.ralrovan.personalsocialreport.utils.PhoneTools;
import info.ralrovan.personalsocialreport.utils.Tools;

/**
 * Submits what the login site gave back and keeps the reports the server makes.
 */
public final class ReportManager {

    private static ReportManager instance;

    private ReportManager() {
    }

    public static synchronized ReportManager getInstance() {
        if (instance == null) {
            instance = new ReportManager();
        }
        return instance;
    }

    /** elapsed: ms the query took; data: the login site's answer. The new report is cached for the engine's user. */
    public final void submit(Context context, long elapsed, byte[] data, ReportSubmitCallback callback) {
        String userKey = PersonalSocialReportEngine.getInstance().getUserKey();
        NetworkClient.getInstance().getQueue().add(ReportRequestFactory.submit(Tools.getAppKey(),
                PhoneTools.getDeviceID(context), Tools.getAuthID(), userKey, elapsed, data,
                new ReportRequestCallback(this, callback, context, userKey)));
    }

    final void save(Context context, String userKey, String json) {
        if (!TextUtils.isEmpty(userKey)) {
            new LocalCache(context).put(userKey, json);
        }
    }
}
