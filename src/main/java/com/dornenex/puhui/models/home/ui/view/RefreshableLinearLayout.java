/*
 * Adapts the pull-to-refresh base to a plain vertical LinearLayout: the base asks
 * createRefreshableView for its content view, which is kept in refreshableLayout so the pull
 * checks can read its scroll offset. Only a pull from the top can start a refresh, because the
 * pull-from-end check returns false.
 */
package com.dornenex.puhui.models.home.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 包装PullToRefreshBase的控件
 */
public class RefreshableLinearLayout extends PullToRefreshBase{
	
	private boolean firstLayout = true;
	private LinearLayout refreshableLayout;
	
	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		return createLinearLayout(context, attrs);
	}
 
	
	public RefreshableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}
 
	protected LinearLayout createLinearLayout(Context context, AttributeSet attrs){
		refreshableLayout = new LinearLayout(context, attrs);
		return refreshableLayout;
	}
	 
	@Override
	protected boolean isReadyForPullStart() {
		//判断边界
		boolean isTop = refreshableLayout.getScrollY() == 0;
		return isTop;
	}
 
	@Override
	protected boolean isReadyForPullEnd() {
		return false;
	}
 
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// On the first size change the loading views are resized only when the posted runnable
		// runs, after the current layout pass; on later changes they are resized at once.
		if (!firstLayout) {
			refreshLoadingViewsSize();
		}
		refreshRefreshableViewSize(w, h);
		post(new Runnable() {
			@Override
			public void run() {
				if (firstLayout) {
					firstLayout = false;
					refreshLoadingViewsSize();
				}
				requestLayout();
			}
		});
	}
}
