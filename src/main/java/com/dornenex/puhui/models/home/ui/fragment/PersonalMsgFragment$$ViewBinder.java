/*
 * Looks up the required messageMainlist view in source by id and casts it into the fragment's
 * field; unbind sets that field back to null.
 */
package com.dornenex.puhui.models.home.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dornenex.puhui.R;

public class PersonalMsgFragment$$ViewBinder<T extends PersonalMsgFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.messageMainlist, "field 'messageMainlist'");
    target.messageMainlist = finder.castView(view, R.id.messageMainlist, "field 'messageMainlist'");
  }

  @Override public void unbind(T target) {
    target.messageMainlist = null;
  }
}
