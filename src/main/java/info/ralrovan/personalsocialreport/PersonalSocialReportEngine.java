package info.ralrovan.personalsocialreport;

import android.content.Context;

import info.ralrovan.personalsocialreport.other.NetworkClient;
import info.ralrovan.personalsocialreport.other.ReportRequestFactory;
import info.ralrovan.personalsocialreport.other.ReportStartCallback;
import info.ralrovan.personalsocialreport.utils.PhoneTools;
import info.ralrovan.personalsocialreport.utils.Tools;

/**
 * Entry point of the social report SDK.
 */
public final class PersonalSocialReportEngine {

    private static PersonalSocialReportEngine instance;

    private PersonalSocialReportListener listener;

    private String userKey;

    private PersonalSocialReportEngine() {
    }

    public static synchronized PersonalSocialReportEngine getInstance() {
        if (instance == null) {
            instance = new PersonalSocialReportEngine();
        }
        return instance;
    }

    /**
     * Checks the app with the report server, then answers a fresh report of the user (userKey) from
     * the cache or the server, or opens the query screen. context starts that screen, so it is an
     * Activity.
     */
    public void start(Context context, String appKey, String authId, String userKey,
                      PersonalSocialReportListener listener) {
        this.listener = listener;
        this.userKey = userKey;
        Tools.init(appKey, authId);
        NetworkClient.init(context);
        NetworkClient.getInstance().getQueue().add(ReportRequestFactory.config(appKey,
                PhoneTools.getDeviceID(context), authId, new ReportStartCallback(this, userKey, context)));
    }

    public PersonalSocialReportListener getListener() {
        return listener;
    }

    public String getUserKey() {
        return userKey;
    }
}
