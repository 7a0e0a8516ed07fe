/*
 * Decodes a raw GIF resource into a Movie and redraws it frame by frame while playing. onDraw
 * turns elapsed uptime into a position within the movie, where a movieStart of 0 means the clock
 * starts at the next draw. It keeps requesting frames until the view is paused or no longer
 * visible. setPaused shifts movieStart so playback resumes at the stored frame.
 */
package com.dornenex.puhui.bases.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.dornenex.puhui.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * 播放GIF动画的控件 (基于Movie), 动画居中显示
 */
public class GifView extends View {

	/**
	 * Used when the Movie reports a duration of 0, so the modulo in onDraw never divides by zero.
	 */
	private static final int DEFAULT_DURATION = 1000;

	private Movie movie;
	private long movieStart;
	/**
	 * Position in milliseconds of the frame last drawn. It is kept unchanged while paused.
	 */
	private int currentAnimationTime;
	private volatile boolean paused;

	public GifView(Context context) {
		this(context, null);
	}

	public GifView(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.gifViewStyle);
	}

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Movie只能在软件绘制下播放
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GifView, defStyle, 0);
		int gifId = array.getResourceId(R.styleable.GifView_gif, 0);
		paused = array.getBoolean(R.styleable.GifView_paused, false);
		array.recycle();
		// 0 means the gif attribute was not set, and the view stays empty until setMovieResource
		// is called.
		if (gifId != 0) {
			setMovieResource(gifId);
		}
	}

	/**
	 * 设置GIF资源 (raw)
	 */
	public void setMovieResource(int movieResourceId) {
		InputStream is = getResources().openRawResource(movieResourceId);
		try {
			// decodeStream returns null for data it cannot decode. onDraw and onMeasure then treat
			// the view as empty.
			movie = Movie.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException ignored) {
			}
		}
		// Resetting the clock makes a playing view start the new movie at its first frame on the
		// next draw.
		movieStart = 0;
		requestLayout();
		invalidate();
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
		// 恢复播放时从暂停的帧继续
		if (!paused) {
			// For example, pausing at 700 ms and resuming at uptime 50000 gives movieStart 49300,
			// so the next draw computes 700 again.
			movieStart = SystemClock.uptimeMillis() - currentAnimationTime;
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie != null) {
			// resolveSize keeps the movie's own size unless the parent's measure spec limits it.
			setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null) {
			return;
		}
		if (!paused) {
			long now = SystemClock.uptimeMillis();
			if (movieStart == 0) {
				movieStart = now;
			}
			int duration = movie.duration() > 0 ? movie.duration() : DEFAULT_DURATION;
			// For example, movieStart 10000, now 13500 and duration 1200 give 3500 % 1200 = 1100
			// ms, which makes the movie loop.
			currentAnimationTime = (int) ((now - movieStart) % duration);
		}
		movie.setTime(currentAnimationTime);
		canvas.save();
		// Centres the movie. The offset is negative when the view is smaller than the movie, which
		// crops it equally on both sides.
		canvas.translate((getWidth() - movie.width()) / 2f, (getHeight() - movie.height()) / 2f);
		movie.draw(canvas, 0, 0);
		canvas.restore();
		if (!paused && getVisibility() == View.VISIBLE) {
			// Schedules the next onDraw for the next display frame. Once this stops, the
			// invalidate in setPaused(false) or setMovieResource starts it again.
			postInvalidateOnAnimation();
		}
	}
}
