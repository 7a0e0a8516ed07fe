/*
 * Receives the report outcome from the web view. On success it measures the request time, converts
 * the response to bytes and submits it through ReportManager with a callback that reports to the
 * listener. On failure it posts a code 1003 result to the API's handler. Alerts are ignored.
 */
package info.ralrovan.personalsocialreport.other;

import android.content.Context;

import info.ralrovan.personalsocialreport.PersonalSocialReportApi;
import info.ralrovan.personalsocialreport.PersonalSocialReportListener;
import info.ralrovan.personalsocialreport.webview.WebViewListener;

public final class ReportWebListener implements WebViewListener {
    PersonalSocialReportApi api;

    private final Context context;

    private final PersonalSocialReportListener listener;

    public ReportWebListener(PersonalSocialReportApi api,
                             Context context, PersonalSocialReportListener listener) {
        this.api = api;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onAlertBack(String msg) {
    }

    @Override
    public final void onSucceed(String response) {
        // Replaces requestTime with now minus its current value; if it held the start time, for
        // example a start of 1000 ms and a current time of 4500 ms, it becomes the 3500 ms
        // duration.
        api.requestTime = System.currentTimeMillis() - api.requestTime;
        // getBytes with no argument encodes using the platform default charset.
        byte[] data = response.getBytes();
        ReportManager.getInstance().submit(context, api.requestTime, data, new ReportSubmitCallback(this, listener));
    }

    @Override
    public final void onFailed(String msg) {
        api.mHandler.post(new FailedResultRunnable(this, listener, msg));
    }
}
