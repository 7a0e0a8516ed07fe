/*
 * Connects WithdrawDetailedAty to its layout: bind finds the title bar and the pull-to-refresh
 * list by id and stores them in the activity's fields, and unbind clears them.
 */
package com.dornenex.puhui.models.makemoney.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;

public class WithdrawDetailedAty$$ViewBinder<T extends WithdrawDetailedAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Both views are required, so each lookup fails if its id is absent from the source layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.custom_withdrawdeposit_ntbar, "field 'newTitlebar'");
    target.newTitlebar = finder.castView(view, R.id.custom_withdrawdeposit_ntbar, "field 'newTitlebar'");
    view = finder.findRequiredView(source, R.id.witdrawdetailMainlist, "field 'witdrawdetailMainlist'");
    target.witdrawdetailMainlist = finder.castView(view, R.id.witdrawdetailMainlist, "field 'witdrawdetailMainlist'");
  }

  /**
   * Clearing the fields drops the activity's references to the views.
   */
  @Override public void unbind(T target) {
    target.newTitlebar = null;
    target.witdrawdetailMainlist = null;
  }
}
