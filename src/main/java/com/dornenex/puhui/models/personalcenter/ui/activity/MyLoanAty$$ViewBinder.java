/*
 * Connects MyLoanAty's title bar and loan list fields to their views: bind looks up each required
 * view by id in the source and casts it into the matching target field, and unbind clears both
 * fields.
 */
package com.dornenex.puhui.models.personalcenter.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;

public class MyLoanAty$$ViewBinder<T extends MyLoanAty> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.custom_ntbar, "field 'newTitlebar'");
        target.newTitlebar = finder.castView(view, R.id.custom_ntbar, "field 'newTitlebar'");
        view = finder.findRequiredView(source, R.id.list_myloan, "field 'myLoanListView'");
        target.myLoanListView = finder.castView(view, R.id.list_myloan, "field 'myLoanListView'");
    }

    /**
     * Nulling the fields drops the activity's references to the bound views.
     */
    @Override public void unbind(T target) {
        target.newTitlebar = null;
        target.myLoanListView = null;
    }
}
