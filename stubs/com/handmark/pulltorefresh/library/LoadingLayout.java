/*
 * Part of the stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library; no registry
 * serves it): the header or footer that a pull reveals, a single label that follows the state.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Unlike the library's loading layout, which also shows an indicator image that rotates or flips
 * and a progress bar, this stub shows only the text label.
 */
class LoadingLayout extends FrameLayout implements ILoadingLayout {

    private static final int SHOWING_PULL = 0;
    private static final int SHOWING_RELEASE = 1;
    private static final int SHOWING_REFRESHING = 2;

    private final TextView label;
    private CharSequence pullLabel;
    private CharSequence releaseLabel;
    private CharSequence refreshingLabel;
    private int showing = SHOWING_PULL;

    LoadingLayout(Context context, CharSequence pullLabel, CharSequence releaseLabel,
            CharSequence refreshingLabel, int textColor, Drawable background) {
        super(context);
        this.pullLabel = pullLabel;
        this.releaseLabel = releaseLabel;
        this.refreshingLabel = refreshingLabel;
        label = new TextView(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setTextColor(textColor != 0 ? textColor : Color.DKGRAY);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (background != null) {
            setBackgroundDrawable(background);
        }
        reset();
    }

    void reset() {
        show(SHOWING_PULL);
    }

    void pullToRefresh() {
        show(SHOWING_PULL);
    }

    void releaseToRefresh() {
        show(SHOWING_RELEASE);
    }

    void refreshing() {
        show(SHOWING_REFRESHING);
    }

    private void show(int what) {
        showing = what;
        label.setText(what == SHOWING_REFRESHING ? refreshingLabel : what == SHOWING_RELEASE ? releaseLabel : pullLabel);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
        show(showing);
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
        show(showing);
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
        show(showing);
    }
}
