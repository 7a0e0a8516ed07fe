/*
 * Looks up four views in the bound layout and assigns each one to the matching field of a
 * CreditFragment, then clears those fields again on unbind. The finder resolves each id against
 * the source and casts the view to the field's widget type.
 */
package com.dornenex.puhui.models.home.ui.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dornenex.puhui.R;

public class CreditFragment$$ViewBinder<T extends CreditFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout that lacks any of these ids makes the whole bind fail.
    view = finder.findRequiredView(source, R.id.gotoCreditLLyt, "field 'gotoCreditLLyt'");
    target.gotoCreditLLyt = (LinearLayout) finder.castView(view, R.id.gotoCreditLLyt, "field 'gotoCreditLLyt'");
    view = finder.findRequiredView(source, R.id.gdvcredit, "field 'gdvCredit'");
    target.gdvCredit = (GridView) finder.castView(view, R.id.gdvcredit, "field 'gdvCredit'");
    view = finder.findRequiredView(source, R.id.hotlist, "field 'hotlist'");
    target.hotlist = (ListView) finder.castView(view, R.id.hotlist, "field 'hotlist'");
    view = finder.findRequiredView(source, R.id.hotlistfootLLyt, "field 'hotlistfootLLyt'");
    target.hotlistfootLLyt = (LinearLayout) finder.castView(view, R.id.hotlistfootLLyt, "field 'hotlistfootLLyt'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields means the fragment holds no view references after unbind.
    target.gotoCreditLLyt = null;
    target.gdvCredit = null;
    target.hotlist = null;
    target.hotlistfootLLyt = null;
  }
}
