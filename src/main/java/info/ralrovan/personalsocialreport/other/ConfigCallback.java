/*
 * Turns the login configuration response into the login form. With no fields it marks the config
 * as not loaded and posts the default form. Otherwise it marks the config as loaded, posts a form
 * built from the returned fields and appends the returned types and extras to the activity's
 * lists. Once both lists are non-empty it shows the login panel with the description and note.
 * Failure closes the loading dialog, shows a network error and records a failed result with code
 * 1003.
 */
package info.ralrovan.personalsocialreport.other;

import android.text.TextUtils;
import android.view.View;

import info.ralrovan.personalsocialreport.R;
import info.ralrovan.personalsocialreport.ui.MainActivity;
import info.ralrovan.personalsocialreport.utils.LOG;
import info.ralrovan.personalsocialreport.utils.ViewTools;

import java.util.List;

public final class ConfigCallback implements ApiCallback {

    /**
     * Package-visible so the posted form builders can reach the activity through this callback.
     */
    final MainActivity activity;

    public ConfigCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ApiResult result) {
        ConfigResult configResult = (ConfigResult) result;
        LOG.e("getConfig", "onSucceed");
        List<FormField> fields = configResult.getFields();
        if (fields == null || fields.size() <= 0) {
            MainActivity.setConfigLoaded(activity, false);
            // Form building is posted to the field container, so it runs on the UI thread after
            // this method returns.
            MainActivity.getFieldContainer(activity).post(new DefaultFieldsBuilder(this));
        } else {
            MainActivity.setConfigLoaded(activity, true);
            MainActivity.getFieldContainer(activity).post(new LoginFormBuilder(this, fields));
            // Types and extras are appended, not replaced, so repeated successful loads add to
            // what the lists already hold.
            MainActivity.getTypeList(activity).addAll(configResult.getTypes());
            MainActivity.getExtraList(activity).addAll(configResult.getExtras());
            // The login panel, description and note appear only when both the type list and the
            // extra list have entries.
            if (MainActivity.getTypeList(activity).size() > 0 && MainActivity.getExtraList(activity).size() > 0) {
                MainActivity.showLoginPanel(activity);
                String description = configResult.getDescription();
                MainActivity.getContentView(activity).setText(description);
                String note = configResult.getNote();
                // A null or empty note hides the note view instead of showing an empty label.
                if (!TextUtils.isEmpty(note)) {
                    MainActivity.getNoteView(activity).setVisibility(View.VISIBLE);
                    MainActivity.getNoteView(activity).setText("备注：" + note);
                } else {
                    MainActivity.getNoteView(activity).setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public final void onFailed(String msg) {
        LOG.e("getConfig", "onFailed:" + msg);
        MainActivity.getLoadingDialog(activity).cancel();
        ViewTools.showInfoDialog(activity, activity.getString(R.string.kc_psr_net_error));
        MainActivity.setResultType(activity, ResultType.TYPE_FAILED);
        MainActivity.setResultCode(activity, 1003);
    }
}
