/*
 * A one-button confirm dialog that carries a loan model back to the caller: clicking the button
 * passes the stored RespDataMyLoanModel to OnLoanConfirmListener.onConfirm and then dismisses.
 * onCreate makes it non-cancelable, so the back key does not close it and the button is the only
 * way out.
 */
package com.dornenex.puhui.bases.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dornenex.puhui.R;
import com.dornenex.puhui.models.personalcenter.network.resmodel.RespDataMyLoanModel;

public class MyLoanConfirmDialog extends AlertDialog {
    private String message;
    private OnLoanConfirmListener listener;
    private Intent intent;
    private RespDataMyLoanModel loanModel;

    /**
     * Delegates to the one-argument constructor for the base AlertDialog setup; using that
     * constructor alone leaves message and loanModel null.
     */
    public MyLoanConfirmDialog(Context context,String message,Intent intent,RespDataMyLoanModel loanModel) {
        this(context);
        this.message = message;
        this.intent = intent;
        this.loanModel = loanModel;
    }

    public MyLoanConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_confirm_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCancelable(false);

        TextView txtContent = (TextView) findViewById(R.id.txt_msg_content);
        txtContent.setText(message);
        // The id must exist in common_confirm_dialog, or findViewById returns null.
        Button btn = (Button) findViewById(R.id.okatonceApply);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click only closes the dialog.
                if (listener != null)
                    listener.onConfirm(loanModel);
                dismiss();
            }
        });
    }

    public void setListener(OnLoanConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnLoanConfirmListener {
        void onConfirm(RespDataMyLoanModel loanDetail);
    }
}
