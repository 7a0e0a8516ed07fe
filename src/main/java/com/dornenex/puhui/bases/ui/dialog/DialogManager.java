/*
 * Keeps at most one loading dialog per manager: each show call first dismisses the current one. It
 * then builds type 1 as the point-animation dialog with a fixed label, and any other type as the
 * gif dialog.
 */
package com.dornenex.puhui.bases.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class DialogManager {
    protected AlertDialog dialog;

    public DialogManager() {

    }

    public void showDialog(Context context, int type) {
        dismissDialog();
        switch (type) {
            case 1:
                dialog = new PointLoadingDialog(context, "上传中");
                break;
            case 0:
            default:
                dialog = new GifLoadingDialog(context);
                break;
        }
        // context is cast to Activity, so callers must pass an Activity; when that Activity is
        // finishing, the dialog is not shown.
        if(!((Activity)context).isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 显示一个进度条, 可以设置外界不能取消
     * cancelable true为可取消, false为不可取消
     */
    public void showDialogWithCancelable(Context context, int type, boolean cancelable) {
        dismissDialog();
        switch(type) {
            case 1:
                dialog = new PointLoadingDialog(context, "上传中");
                break;
            case 0:
            default:
                dialog = new GifLoadingDialog(context);
                // cancelable is applied only on the gif branch; type 1 keeps the default.
                dialog.setCancelable(cancelable);
                break;
        }
        if(!((Activity)context).isFinishing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
