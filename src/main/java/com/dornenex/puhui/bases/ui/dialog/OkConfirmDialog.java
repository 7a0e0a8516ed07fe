/*
 * A single-button notice dialog: onCreate fills in the message, blocks back-key cancel, and wires
 * OK to call the optional OnOkClickListener before dismissing.
 */
package com.dornenex.puhui.bases.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dornenex.puhui.R;

public class OkConfirmDialog extends AlertDialog {
    private String message;
    private OnOkClickListener listener;

    public OkConfirmDialog(Context context, String message) {
        this(context);
        this.message = message;
    }

    /**
     * Protected so subclasses can build the dialog without a message; message then stays null.
     */
    protected OkConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_confirm_dialog1);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With cancel disabled, OK is the only user action that closes the dialog.
        setCancelable(false);

        TextView txtContent = (TextView) findViewById(R.id.txt_msg_content);
        txtContent.setText(message);
        Button btn = (Button) findViewById(R.id.btn_ok);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.clickOk();
                }
                // dismiss runs after clickOk, so the listener runs while the dialog is still open.
                dismiss();
            }
        });
    }

    public void setListener(OnOkClickListener listener) {
        this.listener = listener;
    }

    public interface OnOkClickListener {
        void clickOk();
    }
}
