/*
 * Closes the given InfoDialog when the view it is attached to is clicked, and does nothing else.
 */
package info.ralrovan.personalsocialreport.other;

import android.view.View;

final class InfoDialogClickListener implements View.OnClickListener {
    private InfoDialog dialog;

    InfoDialogClickListener(InfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
