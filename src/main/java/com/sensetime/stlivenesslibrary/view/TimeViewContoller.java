/*
 * Counts down on the main thread with a Handler. start() resets the count to the view's max time
 * and posts a tick one second later; each tick lowers the count, redraws the view and posts the
 * next tick until the count reaches zero. start() and hide() both cancel any pending tick first,
 * so restarts never stack, and a hidden countdown never reaches the callback.
 */
package com.sensetime.stlivenesslibrary.view;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Runs the countdown of a CircleTimeView, one tick a second from its max time, and calls the
 * callback when it reaches zero.
 */
public class TimeViewContoller {

    public interface CallBack {
        void onTimeEnd();
    }

    private final CircleTimeView timeView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CallBack callBack;
    private int currentTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            currentTime--;
            timeView.setCurrentTime(currentTime);
            // With a max time of 10, the callback fires once, ten seconds after start, when the
            // count reaches 0.
            if (currentTime > 0) {
                handler.postDelayed(this, 1000);
            } else if (callBack != null) {
                callBack.onTimeEnd();
            }
        }
    };

    public TimeViewContoller(CircleTimeView timeView) {
        this.timeView = timeView;
    }

    /** 从最大时间重新开始倒计时 */
    public void start() {
        handler.removeCallbacks(tick);
        currentTime = timeView.getMaxTime();
        timeView.setCurrentTime(currentTime);
        timeView.setVisibility(View.VISIBLE);
        handler.postDelayed(tick, 1000);
    }

    public void hide() {
        handler.removeCallbacks(tick);
        timeView.setVisibility(View.GONE);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
