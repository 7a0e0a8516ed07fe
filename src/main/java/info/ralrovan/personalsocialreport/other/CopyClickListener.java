/*
 * Copies the text in the activity's content view to the system clipboard and confirms with a
 * toast. If the content view is empty, the clipboard is left untouched and no toast is shown.
 */
package info.ralrovan.personalsocialreport.other;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import info.ralrovan.personalsocialreport.R;
import info.ralrovan.personalsocialreport.ui.MainActivity;
import info.ralrovan.personalsocialreport.utils.ViewTools;

public final class CopyClickListener implements View.OnClickListener {
    private MainActivity activity;

    public CopyClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String content = MainActivity.getContentView(activity).getText().toString();
        if (!TextUtils.isEmpty(content)) {
            // The clipboard's setText replaces whatever the clipboard held before.
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里
            cm.setText(content);
            ViewTools.showToast(activity, activity.getString(R.string.kc_psr_copy_succeed));
        }
    }
}
