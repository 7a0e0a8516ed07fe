package info.ralrovan.personalsocialreport.other;

import info.ralrovan.personalsocialreport.PersonalSocialReportListener;
import info.ralrovan.personalsocialreport.utils.Tools;

/**
 * The new report goes to the listener with 1000; a failed submit with 1004 and its message.
 */
public final class ReportSubmitCallback implements ApiCallback {
    private final PersonalSocialReportListener listener;

    ReportSubmitCallback(ReportWebListener parent, PersonalSocialReportListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess(ApiResult result) {
        listener.onResult(1000, Tools.parstReportJson(((CachedReport) result).getJson()));
    }

    @Override
    public final void onFailed(String msg) {
        listener.onResult(1004, msg);
    }
}
