/*
 * Shows the update layout at full width and content height. Back presses and outside taps cannot
 * close it, so the code that shows it must also dismiss it.
 */
package com.dornenex.puhui.models.home.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.dornenex.puhui.R;

public class UpdateDbDialog extends AlertDialog {

    private Context context;

    public UpdateDbDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updatedbdialog_layout);
        setCanceledOnTouchOutside(false);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
    }
}
