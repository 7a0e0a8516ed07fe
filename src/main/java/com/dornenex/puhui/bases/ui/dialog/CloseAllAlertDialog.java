/*
 * Wraps an AlertDialog so that, while it is shown, it listens for the close-all-dialogs broadcast
 * and dismisses itself when that arrives. show() registers one receiver on the constructor's
 * context and dismiss() unregisters it, so each show must be paired with a dismiss to release the
 * receiver.
 */
package com.dornenex.puhui.bases.ui.dialog;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 描述：收到关闭所有弹窗的全局广播时关闭自身
 */
public class CloseAllAlertDialog extends AlertDialog {
    private Context context;
    private BroadcastReceiver closeReceiver;

    public CloseAllAlertDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void show() {
        super.show();
        // The null check keeps repeated show() calls from registering a second receiver.
        if (closeReceiver == null) {
            closeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // dismiss() is virtual, so a subclass's own dismiss logic also runs when the
                    // broadcast arrives.
                    dismiss();
                }
            };
            context.registerReceiver(closeReceiver, new IntentFilter("com.solsato.education.ACTION_CLOSE_ALL_DIALOG"));
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (closeReceiver != null) {
            context.unregisterReceiver(closeReceiver);
            closeReceiver = null;
        }
    }
}
