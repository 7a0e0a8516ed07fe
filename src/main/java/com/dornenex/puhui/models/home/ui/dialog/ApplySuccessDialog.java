/*
 * Shows a fixed confirmation that cannot be cancelled; its single button notifies an optional
 * listener and then closes the dialog. The layout is inflated once in the constructor and attached
 * in onCreate, so the button lookup has to come after setContentView.
 */
package com.dornenex.puhui.models.home.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dornenex.puhui.R;

public class ApplySuccessDialog extends AlertDialog implements View.OnClickListener {
    private Button okButton;
    private View contentView;
    private ConfirmListener confirmListener;

    public ApplySuccessDialog(Context context) {
        super(context);
        contentView = View.inflate(context, R.layout.apply_success_layout, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        // Back presses and outside taps cannot close it, so the button is the only way out.
        setCancelable(false);
        okButton = (Button) findViewById(R.id.okatonceApply);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.okatonceApply:
                if (confirmListener != null) {
                    // Called before dismiss, so the listener runs while the dialog is still
                    // showing.
                    confirmListener.onConfirm();
                }
                dismiss();
                break;
        }
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }

}
