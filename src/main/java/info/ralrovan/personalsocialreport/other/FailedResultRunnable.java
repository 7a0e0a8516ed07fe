/*
 * Delivers a failure to the report listener as result code 1003 with the given message. It is
 * posted to a handler, so the call runs on that handler's thread.
 */
package info.ralrovan.personalsocialreport.other;

import info.ralrovan.personalsocialreport.PersonalSocialReportListener;

final class FailedResultRunnable implements Runnable {
    private final PersonalSocialReportListener listener;
    private final String message;

    FailedResultRunnable(ReportWebListener parent, PersonalSocialReportListener listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public final void run() {
        listener.onResult(1003, message);
    }
}
