/*
 * Wires WithDrawResulAty's five view fields to their views by id when bind runs, and clears them
 * in unbind. findRequiredView throws if an id is missing from source, naming the quoted field in
 * its message, and castView casts the view to the field's type. The OK button's clicks go through
 * a DebouncingOnClickListener to target.onClick.
 */
package com.dornenex.puhui.models.makemoney.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dornenex.puhui.R;

public class WithDrawResulAty$$ViewBinder<T extends com.dornenex.puhui.models.makemoney.ui.activity.WithDrawResulAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_bank_name, "field 'txtBankName'");
    target.txtBankName = finder.castView(view, R.id.txt_bank_name, "field 'txtBankName'");
    view = finder.findRequiredView(source, R.id.txt_bank_num, "field 'txtBankNum'");
    target.txtBankNum = finder.castView(view, R.id.txt_bank_num, "field 'txtBankNum'");
    view = finder.findRequiredView(source, R.id.txt_amount, "field 'txtAmount'");
    target.txtAmount = finder.castView(view, R.id.txt_amount, "field 'txtAmount'");
    view = finder.findRequiredView(source, R.id.img_bank_logo, "field 'imgBank'");
    target.imgBank = finder.castView(view, R.id.img_bank_logo, "field 'imgBank'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a double
    // tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Nulling the fields lets the views be collected once the screen goes away.
   */
  @Override public void unbind(T target) {
    target.txtBankName = null;
    target.txtBankNum = null;
    target.txtAmount = null;
    target.imgBank = null;
    target.btnOk = null;
  }
}
