/*
 * Reacts to the login page loading in the web view. Success closes the loading dialog and resets
 * the login state. Failure closes the dialog, shows an initialisation error and records a failed
 * result with code 1003.
 */
package info.ralrovan.personalsocialreport.other;

import info.ralrovan.personalsocialreport.R;
import info.ralrovan.personalsocialreport.ui.MainActivity;
import info.ralrovan.personalsocialreport.utils.LOG;
import info.ralrovan.personalsocialreport.utils.ViewTools;
import info.ralrovan.personalsocialreport.webview.WebViewListener;

public final class InitLoginUrlListener implements WebViewListener {

    private MainActivity activity;

    public InitLoginUrlListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Alert messages from the page have no effect during this step.
     */
    @Override
    public final void onAlertBack(String msg) {
    }

    @Override
    public final void onSucceed(String msg) {
        LOG.e("initLoginUrl", "onSucceed");
        MainActivity.getLoadingDialog(activity).cancel();
        MainActivity.resetLoginState(activity);
    }

    @Override
    public final void onFailed(String msg) {
        MainActivity.getLoadingDialog(activity).cancel();
        ViewTools.showInfoDialog(activity, activity.getString(R.string.kc_psr_init_fail));
        MainActivity.setResultType(activity, ResultType.TYPE_FAILED);
        MainActivity.setResultCode(activity, 1003);
    }
}
