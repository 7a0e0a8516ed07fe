/*
 * Part of the stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library; no registry
 * serves it): a pull-to-refresh ExpandableListView (its adapter is set on getRefreshableView()).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class PullToRefreshExpandableListView extends PullToRefreshAdapterViewBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        ExpandableListView listView = new ExpandableListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }
}
