/*
 * Frame layout that takes the largest size fitting a fixed 480:640 width-to-height ratio within
 * the space offered, then measures its children with that exact size.
 */
package com.sensetime.stlivenesslibrary.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class FixedAspectRatioFrameLayout extends FrameLayout {
    private int mAspectRatioWidth = 480;
    private int mAspectRatioHeight = 640;

    public FixedAspectRatioFrameLayout(Context context) {
        super(context);
    }

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int targetWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int targetHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        // Compare the width and height derived from each possible size.
        int heightFromWidth = targetWidth * mAspectRatioHeight / mAspectRatioWidth;
        if (heightFromWidth > targetHeight) {
            targetWidth = mAspectRatioWidth * targetHeight / mAspectRatioHeight;
        } else {
            targetHeight = heightFromWidth;
        }

        // Measure with the exact size that fits the aspect ratio.
        super.onMeasure(
                View.MeasureSpec.makeMeasureSpec(targetWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(targetHeight, View.MeasureSpec.EXACTLY));
    }
}
