/*
 * Message dialog that reuses the info dialog layout but swaps in a success icon. The back key and
 * outside touches do not dismiss it. showMessage sets the text and then shows the dialog.
 */
package info.ralrovan.personalsocialreport.other;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import info.ralrovan.personalsocialreport.R;

public final class SuccessInfoDialog extends Dialog {
    private TextView messageView;

    public SuccessInfoDialog(Context context) {
        super(context, R.style.kc_psr_MyDialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.kc_psr_info_dialog, null);
        messageView = (TextView) dialogView.findViewById(R.id.kc_psr_dialog_message);
        ((ImageView) dialogView.findViewById(R.id.kc_psr_dialog_icon)).setImageResource(R.drawable.kc_psr_icon_correct);
        dialogView.findViewById(R.id.kc_psr_dialog_btn).setOnClickListener(new SuccessDialogClickListener(this));
        setContentView(dialogView);
        // Both flags are needed: setCancelable(false) blocks the back key, and
        // setCanceledOnTouchOutside(false) blocks taps outside the window.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public final void showMessage(String text) {
        messageView.setText(text);
        show();
    }
}
