/*
 * Shows a forced-logout alert when this broadcast arrives and, once the user confirms, signs them
 * out and sends them to the login screen. A flag in the saved user info keeps a second alert from
 * opening while one is up.
 */
package com.dornenex.puhui.models.broadcast;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.WindowManager;

import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.UserInfo;
import com.dornenex.puhui.models.personalcenter.ui.activity.LoginAty;

/**
 * 
 * @Description 账号退出登录广播接收者
 */
public class ExitAccountReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context.getApplicationContext());
        builder.setTitle("账号退出登录通知");
        builder.setMessage("您当前所使用的示例应用账号已在另一部移动设备上登录,您被迫退出登录。");
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Saving a fresh UserInfo over the current one drops the stored login before the
                // other screens are told to close.
                MainApplication.saveUserInfo(new UserInfo());
                Intent outIntent = new Intent("com.solsato.education.ACTION_FINISH_RIGHTNOW");
                context.sendBroadcast(outIntent);
                Intent intentLogin = new Intent(context, LoginAty.class);
                // The context here is not an activity, so starting one needs
                // FLAG_ACTIVITY_NEW_TASK.
                intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentLogin);
                dialog.dismiss();
            }
        });
        // The back key cannot close it, so the button is the only way out.
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        // The dialog was built on the application context, which has no window token, so it needs
        // the system-alert window type to be shown.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        // The flag is set and saved before show(), so a second broadcast arriving while this
        // dialog is open finds it true and shows nothing.
        if (!MainApplication.getUserInfo().isShowDialog()) {
            UserInfo readyChange = MainApplication.getUserInfo();
            readyChange.setShowDialog(true);
            MainApplication.saveUserInfo(readyChange);
            dialog.show();
        }

    }

}
