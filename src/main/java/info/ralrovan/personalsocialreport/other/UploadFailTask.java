/*
 * Task that closes the loading dialog, shows the upload failure dialog and resets the login state,
 * using the activity held by its UploadFailHandler.
 */
package info.ralrovan.personalsocialreport.other;

import info.ralrovan.personalsocialreport.R;
import info.ralrovan.personalsocialreport.ui.MainActivity;
import info.ralrovan.personalsocialreport.utils.ViewTools;

final class UploadFailTask implements Runnable {
    private UploadFailHandler outer;

    UploadFailTask(UploadFailHandler outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        MainActivity.getLoadingDialog(outer.activity).cancel();
        ViewTools.showInfoDialog(outer.activity, outer.activity.getString(R.string.kc_psr_upload_fail));
        MainActivity.resetLoginState(outer.activity);
    }
}
