/*
 * Full-screen dialog that displays a caller-supplied text message and closes when its root layout
 * is tapped.
 */
package com.dornenex.puhui.models.makemoney.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornenex.puhui.R;

/**
 * 关于提现信息的提示Dialog
 */
public class WithdrawInfoDialog extends AlertDialog{
    private String info;
    private Context context;
    private RelativeLayout rootLayout;


    /**
     * Chains to the protected constructor for the AlertDialog setup; info is only read in
     * onCreate, so it must be set before the dialog is first shown.
     */
    public WithdrawInfoDialog(Context context,String info) {
        this(context);
        this.context = context;
        this.info = info;
    }

    protected WithdrawInfoDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraw_info_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        rootLayout = (RelativeLayout) findViewById(R.id.rl_parent);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WithdrawInfoDialog.this.dismiss();
            }
        });

        TextView infoText = (TextView) findViewById(R.id.txt_info);
        // When the dialog is built through the protected one-argument constructor, info is null
        // and the text view shows nothing.
        infoText.setText(info);
    }
}
