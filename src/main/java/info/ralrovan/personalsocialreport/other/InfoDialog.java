/*
 * Styled dialog that shows a single message with a button wired to a click listener. The
 * constructor inflates the layout, keeps the message view and sizes the window to full width.
 * showMessage sets the text and then shows the dialog, so each show can carry a different message.
 */
package info.ralrovan.personalsocialreport.other;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import info.ralrovan.personalsocialreport.R;

public final class InfoDialog extends Dialog {

    private TextView messageView;

    public InfoDialog(Context context) {
        super(context, R.style.kc_psr_MyDialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.kc_psr_info_dialog, null);
        messageView = (TextView) dialogView.findViewById(R.id.kc_psr_dialog_message);
        dialogView.findViewById(R.id.kc_psr_dialog_btn).setOnClickListener(new InfoDialogClickListener(this));
        setContentView(dialogView);
        // The layout is set after setContentView so the dialog spans the screen width instead of
        // wrapping its content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public final void showMessage(String text) {
        messageView.setText(text);
        show();
    }
}
