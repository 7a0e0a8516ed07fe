/*
 * Part of the stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library; no registry
 * serves it): a pull-to-refresh list. A pull may start at the first or the last row; the adapter,
 * the empty view and item clicks are handed to the list inside.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        ((AdapterView<ListAdapter>) mRefreshableView).setAdapter(adapter);
    }

    /**
     * The empty view moves into this view, centred over the list, so that a pull on it still
     * refreshes.
     */
    public final void setEmptyView(View newEmptyView) {
        ViewParent parent = newEmptyView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(newEmptyView);
        }
        ViewGroup.LayoutParams lp = newEmptyView.getLayoutParams();
        FrameLayout.LayoutParams frameParams = lp == null
                ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
                : new FrameLayout.LayoutParams(lp.width, lp.height, Gravity.CENTER);
        ((ViewGroup) mRefreshableView.getParent()).addView(newEmptyView, frameParams);
        mRefreshableView.setEmptyView(newEmptyView);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListAdapter adapter = mRefreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // Position 1 still counts as the top where a header row sits above the items.
        if (mRefreshableView.getFirstVisiblePosition() <= 1) {
            View first = mRefreshableView.getChildAt(0);
            if (first != null) {
                return first.getTop() >= mRefreshableView.getPaddingTop();
            }
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListAdapter adapter = mRefreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int lastItemPosition = mRefreshableView.getCount() - 1;
        int lastVisiblePosition = mRefreshableView.getLastVisiblePosition();
        if (lastVisiblePosition >= lastItemPosition - 1) {
            View last = mRefreshableView.getChildAt(lastVisiblePosition - mRefreshableView.getFirstVisiblePosition());
            if (last != null) {
                return last.getBottom() <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom();
            }
        }
        return false;
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }
}
