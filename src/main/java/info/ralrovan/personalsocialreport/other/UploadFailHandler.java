package info.ralrovan.personalsocialreport.other;

import info.ralrovan.personalsocialreport.ui.MainActivity;

/**
 * Shows a failed report submit on the query screen, from whatever thread it is reported on.
 */
public final class UploadFailHandler {
    final MainActivity activity;

    public UploadFailHandler(MainActivity activity) {
        this.activity = activity;
    }

    public final void handle() {
        activity.runOnUiThread(new UploadFailTask(this));
    }
}
