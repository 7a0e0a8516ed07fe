/*
 * Shows the same no-configuration message whether the request succeeds or fails, so any result
 * ends in that info dialog; the result data is not read.
 */
package info.ralrovan.personalsocialreport.other;

import info.ralrovan.personalsocialreport.R;
import info.ralrovan.personalsocialreport.ui.MainActivity;
import info.ralrovan.personalsocialreport.utils.ViewTools;

public final class NoConfigCallback implements ApiCallback {

    private MainActivity activity;

    public NoConfigCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ApiResult result) {
        ViewTools.showInfoDialog(activity, activity.getString(R.string.kc_psr_no_config));
    }

    @Override
    public final void onFailed(String message) {
        ViewTools.showInfoDialog(activity, activity.getString(R.string.kc_psr_no_config));
    }
}
