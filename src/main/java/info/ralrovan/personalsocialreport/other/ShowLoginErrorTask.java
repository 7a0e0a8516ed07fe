/*
 * Task that closes the loading dialog, shows the login error dialog and resets the login state,
 * all through the activity held by its LoginErrorHandler.
 */
package info.ralrovan.personalsocialreport.other;

import info.ralrovan.personalsocialreport.R;
import info.ralrovan.personalsocialreport.ui.MainActivity;
import info.ralrovan.personalsocialreport.utils.ViewTools;

final class ShowLoginErrorTask implements Runnable {
    private LoginErrorHandler outer;

    ShowLoginErrorTask(LoginErrorHandler outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        MainActivity.getLoadingDialog(outer.activity).cancel();
        ViewTools.showInfoDialog(outer.activity, outer.activity.getString(R.string.kc_psr_login_error));
        MainActivity.resetLoginState(outer.activity);
    }
}
