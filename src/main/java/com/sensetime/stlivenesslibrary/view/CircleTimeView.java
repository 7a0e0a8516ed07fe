/*
 * Custom view that draws a countdown dial in three layers on each onDraw: a filled disc, a ring
 * arc whose sweep is the share currentTime/maxTime starting from the top, and the number centered
 * over both. Sizes and colors come from XML attributes, with density-scaled defaults.
 * setCurrentTime only stores the value and asks for a redraw; the dial never counts down by
 * itself.
 */
package com.sensetime.stlivenesslibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sensetime.stlivenesslibrary.R;

/**
 * Countdown dial: the seconds left are drawn on a filled disc, and a ring shows the share of the
 * time still left.
 */
public class CircleTimeView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private float circleWidth;
    private int circleColor;
    private int maxTime;
    private float textSize;
    private int textColor;
    private int redusColor;
    private float textRedus;
    private int currentTime;

    public CircleTimeView(Context context) {
        this(context, null);
    }

    public CircleTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default sizes are given in dp and multiplied by density to get pixels; for example, 4 dp
        // at density 2 gives an 8 px ring.
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleTimeView);
        circleWidth = a.getDimension(R.styleable.CircleTimeView_circle_width, 4 * density);
        circleColor = a.getColor(R.styleable.CircleTimeView_circle_color, Color.rgb(0xff, 0x88, 0x00));
        maxTime = a.getInt(R.styleable.CircleTimeView_max_time, 10);
        textSize = a.getDimension(R.styleable.CircleTimeView_text_size, 20 * density);
        textColor = a.getColor(R.styleable.CircleTimeView_text_color, Color.WHITE);
        redusColor = a.getColor(R.styleable.CircleTimeView_redus_color, Color.argb(0x80, 0, 0, 0));
        textRedus = a.getDimension(R.styleable.CircleTimeView_text_redus, 24 * density);
        a.recycle();
        // Starts full, so until the first setCurrentTime the ring is a whole circle showing
        // maxTime.
        currentTime = maxTime;
    }

    public int getMaxTime() {
        return maxTime;
    }

    public void setCurrentTime(int time) {
        currentTime = time;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the stroke width is taken off so the ring stays inside the view: a 100x100 view
        // with a 4 px stroke gets radius 48, and the stroke spans 46 to 50 from the center.
        float radius = Math.min(cx, cy) - circleWidth / 2;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(redusColor);
        // Capped at the ring radius so that in a small view the disc never spreads past the ring.
        canvas.drawCircle(cx, cy, Math.min(textRedus, radius), paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(circleWidth);
        paint.setColor(circleColor);
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // An angle of -90 starts at twelve o'clock and the sweep runs clockwise: 5 of 10 seconds
        // gives 180 degrees, and a max time of 0 draws no arc.
        canvas.drawArc(arcRect, -90, maxTime > 0 ? 360f * currentTime / maxTime : 0, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so subtracting half of descent+ascent moves the baseline down until
        // the digits sit centered on cy.
        canvas.drawText(String.valueOf(currentTime), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
