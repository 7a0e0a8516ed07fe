package info.ralrovan.personalsocialreport.other;

import info.ralrovan.personalsocialreport.ui.MainActivity;

/**
 * Shows a failed login on the query screen, from whatever thread it is reported on.
 */
public final class LoginErrorHandler {
    final MainActivity activity;

    public LoginErrorHandler(MainActivity activity) {
        this.activity = activity;
    }

    public final void handle() {
        activity.runOnUiThread(new ShowLoginErrorTask(this));
    }
}
