/*
 * Shows a dialog with delete and cancel buttons and reports a delete tap to one registered
 * listener. onCreate inflates the layout, widens the window to full width and pins it to the
 * bottom of the screen. onClick handles both buttons.
 */
package com.dornenex.puhui.models.makemoney.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.dornenex.puhui.R;

/**
 * 银行卡操作选项（底部弹出）：删除银行卡 / 取消. 点删除时先关闭自身再回调 {@link OptionListener#onDelete()}.
 */
public class BankCardOptionsDialog extends AlertDialog implements View.OnClickListener {

    private OptionListener listener;

    public BankCardOptionsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_card_options_dialog);
        // The window takes the full screen width, and its height fits the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        findViewById(R.id.btn_bankcard_delete).setOnClickListener(this);
        findViewById(R.id.btn_bankcard_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the listener runs, so the callback can open other UI without
        // this dialog still on screen.
        dismiss();
        // Cancel only closes the dialog. Delete with no listener set also only closes it, so
        // setListener must be called before a delete tap can have any effect.
        if (v.getId() == R.id.btn_bankcard_delete && listener != null) {
            listener.onDelete();
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns delete into a plain close.
     */
    public void setListener(OptionListener listener) {
        this.listener = listener;
    }

    public interface OptionListener {
        void onDelete();
    }
}
