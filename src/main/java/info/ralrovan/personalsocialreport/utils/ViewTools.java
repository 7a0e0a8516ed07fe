/*
 * Short UI messages: a short toast, or the text shown in an InfoDialog.
 */
package info.ralrovan.personalsocialreport.utils;

import android.content.Context;
import android.widget.Toast;

import info.ralrovan.personalsocialreport.other.InfoDialog;

public final class ViewTools {

    private ViewTools() {
    }

    public static void showInfoDialog(Context context, String msg) {
        new InfoDialog(context).showMessage(msg);
    }

    /**
     * The toast uses the platform's short duration.
     */
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
