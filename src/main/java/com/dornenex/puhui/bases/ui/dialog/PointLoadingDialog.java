/*
 * A loading dialog that moves a highlight across four point views under a text label. onCreate
 * starts a background loop on TaskExecutor that posts the next index to a Handler every 300 ms.
 * The Handler recolors the points on the thread that built the dialog, and dismiss stops the loop
 * through the shared running flag.
 */
package com.dornenex.puhui.bases.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solsato.BaseFramework.libraries.common.util.TaskExecutor;
import com.solsato.BaseFramework.libraries.common.util.log.DebugLogger;
import com.dornenex.puhui.R;

import java.util.ArrayList;
import java.util.List;

public class PointLoadingDialog extends CloseAllAlertDialog {
    private String message;
    /**
     * Read by the background loop and cleared by dismiss; the loop sees the change only after its
     * current sleep, so one more tick can still arrive.
     */
    private boolean running = true;
    private int currentIndex;
    //view集合
    List<View> pointViews;

    public PointLoadingDialog(Context context, String message) {
        super(context);
        this.message = message;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_dialog);
        pointViews=new ArrayList<>();
        pointViews.add(findViewById(R.id.loading_point_one));
        pointViews.add(findViewById(R.id.loading_point_two));
        pointViews.add(findViewById(R.id.loading_point_three));
        pointViews.add(findViewById(R.id.loading_point_four));

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView tv = ButterKnife.findById(this, R.id.loading_msg);
        tv.setText(message);

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    try {
                        Thread.sleep(300);
                        handler.sendEmptyMessage(nextIndex());
                    } catch (Exception e) {
                        DebugLogger.log(this.getClass().getSimpleName(), Log.getStackTraceString(e));
                    }
                }
            }
        });
    }

    private int nextIndex() {
        // Yields 0, 1, 2, 3, 4 and then 0 again; at 4 no point matches msg.what, so all four show
        // the first color for that tick.
        if (currentIndex >= 5) {
            currentIndex = 0;
        }
        return currentIndex++;
    }

    /**
     * Created when the dialog is constructed, so it uses that thread's Looper and handleMessage
     * runs there, not on the loop thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            for (int i = 0; i < pointViews.size(); i++) {
                View view = pointViews.get(i);
                if (i != msg.what) {
                    view.setBackgroundColor(Color.parseColor("#FFDDDCDC"));

                } else {
                    view.setBackgroundColor(Color.parseColor("#FF2477AB"));

                }
            }
            return true;
        }
    });

    @Override
    public void dismiss() {
        running = false;
        super.dismiss();
    }
}
