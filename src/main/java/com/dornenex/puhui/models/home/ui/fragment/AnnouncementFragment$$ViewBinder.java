/*
 * Binds the pull-to-refresh list with id announcementMainlist into the fragment's announceMainlist
 * field when the fragment is bound, and sets that field back to null on unbind; findRequiredView
 * fails with the given field description if the view is absent.
 */
package com.dornenex.puhui.models.home.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornenex.puhui.R;

public class AnnouncementFragment$$ViewBinder<T extends AnnouncementFragment> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.announcementMainlist, "field 'announceMainlist'");
    target.announceMainlist = finder.castView(view, R.id.announcementMainlist, "field 'announceMainlist'");
  }

  @Override public void unbind(T target) {
    target.announceMainlist = null;
  }
}
