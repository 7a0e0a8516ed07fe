/*
 * Shows a full-width dialog docked to the bottom of the screen with a confirm and a cancel button.
 * Each button notifies an optional OnQrDialogListener and then dismisses the dialog. The content
 * view is inflated and wired in the constructor but only attached in onCreate, so setListener may
 * be called at any time before a button is pressed.
 */
package com.dornenex.puhui.models.personalcenter.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dornenex.puhui.R;

public class QrCodeDialog extends AlertDialog {

    private Context context;
    private View rootView;
    private OnQrDialogListener listener;

    public QrCodeDialog(Context context) {
        // A theme of 0 lets AlertDialog fall back to the context's default dialog theme.
        this(context, 0);
    }

    public QrCodeDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        rootView = View.inflate(context, R.layout.qr_code_dialog, null);
        Button confirmBtn = (Button) rootView.findViewById(R.id.btn_ok);
        Button cancel = (Button) rootView.findViewById(R.id.btn_cancel);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, the button just dismisses.
                if(listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
        setCancelable(false);
        // A touch outside the window closes the dialog without calling either listener method,
        // because only the two buttons reach the listener.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(rootView);
        // Full width and content height, combined with bottom gravity, turn the dialog into a
        // sheet across the bottom edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim); // 设置窗口弹出动画
    }

    public void setListener(OnQrDialogListener listener) {
        this.listener = listener;
    }

    public interface OnQrDialogListener {
        void onConfirm();
        void onCancel();
    }
}
