/*
 * Draws a ring progress indicator: a full background circle, then a rounded arc from the top whose
 * sweep is progress divided by maxProgress, and optional centered text. The constructor reads the
 * ring width and the text from XML attributes and fixes all paint settings once. The setters only
 * store a value and call invalidate, so onDraw works out the geometry again from the current size
 * and padding each time it runs.
 */
package com.dornenex.puhui.models.makemoney.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dornenex.puhui.R;
import com.dornenex.puhui.ResourceIds;

/**
 * 圆环进度条：灰色底环上自顶部顺时针画出 progress/maxProgress 的弧（环宽 cpgbArcPant，单位dp，默认6），环中可显示文字 cpgbCenterText.
 */
public class CircleProgressBar extends View {

    private int maxProgress = 100;
    private int progress;
    private String centerText;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.circleProgressBar);
        // Width in dp, clamped to at least 1 so that a zero or negative attribute still draws a
        // ring. It is multiplied by density below: 6 at density 2 gives a 12 px stroke.
        int arcWidth = Math.max(1, ta.getInt(ResourceIds.Styleable.circleProgressBar_cpgbArcPant, 6));
        centerText = ta.getString(ResourceIds.Styleable.circleProgressBar_cpgbCenterText);
        ta.recycle();

        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(arcWidth * density);
        ringPaint.setColor(getResources().getColor(R.color.widgets_ring_background));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(arcWidth * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(getResources().getColor(R.color.widgets_ring_progress));
        // The center text uses the same color as the progress arc.
        textPaint.setColor(arcPaint.getColor());
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        // Takes the largest square that fits inside the padding, so the ring is centered along the
        // longer side.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Moves in by half the stroke because a stroke is drawn centered on the oval's edge. With
        // a 200 px square and a 12 px stroke the oval spans 6 to 194, so the ring's outer edge
        // touches the square.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + stroke / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + stroke / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // Clamped to 0..1, so negative progress draws no arc and progress above the maximum draws
        // a full ring. A maxProgress of zero or less gives 0 and avoids dividing by zero. For
        // example, 30 of 100 sweeps 108 degrees.
        float ratio = maxProgress > 0 ? Math.max(0f, Math.min(1f, (float) progress / maxProgress)) : 0f;
        // An angle of -90 degrees is the top of the circle, and a positive sweep runs clockwise.
        canvas.drawArc(oval, -90, 360 * ratio, false, arcPaint);
        if (centerText != null) {
            // Moves the baseline by half of ascent plus descent, so the middle of the glyphs sits
            // on the ring's vertical center.
            float baseline = oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(centerText, oval.centerX(), baseline, textPaint);
        }
    }
}
