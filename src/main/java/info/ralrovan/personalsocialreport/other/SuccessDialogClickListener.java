/*
 * Closes the given success dialog. On the query screen that dismissal also finishes the activity.
 */
package info.ralrovan.personalsocialreport.other;

import android.view.View;

final class SuccessDialogClickListener implements View.OnClickListener {
    private SuccessInfoDialog dialog;

    SuccessDialogClickListener(SuccessInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
