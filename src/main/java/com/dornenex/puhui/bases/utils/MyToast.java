/*
 * Keeps one shared Toast and rewrites its text and duration on each show call, so repeated
 * messages reuse the same toast instead of creating new ones.
 */
package com.dornenex.puhui.bases.utils;

import android.content.Context;
import android.widget.Toast;

public class MyToast {

    private Toast mToast;
    private Context mContext;
    public static MyToast myToast;

    public static MyToast getInstance(Context mContext){

        if(myToast==null){
            // Only the first caller's context is kept; contexts passed on later calls are ignored.
            myToast=new MyToast(mContext);
        }
        return  myToast;
    }

    private MyToast(Context context) {
        this.mContext = context;
        mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }

    public void show(int resId, int duration) {
        show(mContext.getText(resId), duration);
    }

    public void show(CharSequence s, int duration) {
        mToast.setDuration(duration);
        mToast.setText(s);
        mToast.show();
    }

    public void cancel() {
        mToast.cancel();
    }

}
