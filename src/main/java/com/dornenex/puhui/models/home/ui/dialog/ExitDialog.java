/*
 * Full-screen exit confirmation with two buttons. The no button just closes the dialog, while the
 * yes button only notifies an optional listener and leaves closing or exiting to it.
 */
package com.dornenex.puhui.models.home.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.dornenex.puhui.R;

public class ExitDialog extends AlertDialog implements View.OnClickListener {

    /**
     * 取消退出按钮.
     */
    private Button no;
    /**
     * 确定退出按钮.
     */
    private Button yes;

    private Context context;
    private ExitListener exitListener;

    public ExitDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_dialog);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        no = (Button) findViewById(R.id.btn_no);
        // Buttons are looked up only after setContentView has attached the exit layout.
        no.setOnClickListener(this);
        yes = (Button) findViewById(R.id.btn_yes);
        yes.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_no:
                dismiss();
                break;
            case R.id.btn_yes:
                if (exitListener != null) {
                    // The dialog stays open here; with no listener set, the yes button does
                    // nothing.
                    exitListener.onExit();
                }
                break;
        }
    }

    /**
     * Can be set or replaced at any time; the current value is read on each yes click.
     */
    public void setExitListener(ExitListener exitListener) {
        this.exitListener = exitListener;
    }

    public interface ExitListener {
        void onExit();
    }
}
