/*
 * Binds the bank list activity's ListView and routes its item clicks: bind looks up the required
 * list view, stores it in the target's field and forwards each tapped row to the target's
 * onItemClick, while unbind clears the field.
 */
package com.dornenex.puhui.models.makemoney.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dornenex.puhui.R;

public class BankListAty$$ViewBinder<T extends BankListAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_bank_name, "field 'bankNameListView' and method 'onItemClick'");
    target.bankNameListView = finder.castView(view, R.id.list_bank_name, "field 'bankNameListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          // Only the position is passed on; the parent, row view and id are dropped.
          target.onItemClick(position);
        }
      });
  }

  @Override public void unbind(T target) {
    target.bankNameListView = null;
  }
}
