/*
 * Connects the activity's annotated view fields to the inflated layout and clears them again. bind
 * looks up each view by id in source, casts it to the field's type and stores it on the target.
 * The three term buttons also get a click listener that forwards to target.onClick. unbind nulls
 * the same eleven fields, so it belongs after bind, once the views are no longer used.
 */
package com.dornenex.puhui.models.home.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dornenex.puhui.R;

public class WorkStepApplyOneAty$$ViewBinder<T extends WorkStepApplyOneAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when source holds no view with this id. The quoted text names the
    // field (and method) in that error, so a layout missing any of these ids fails at bind rather
    // than later through a null field.
    view = finder.findRequiredView(source, R.id.borrowingAmountTxt, "field 'borrowingAmount'");
    target.borrowingAmount = finder.castView(view, R.id.borrowingAmountTxt, "field 'borrowingAmount'");
    view = finder.findRequiredView(source, R.id.borrowingTime, "field 'borrowingTime'");
    target.borrowingTime = finder.castView(view, R.id.borrowingTime, "field 'borrowingTime'");
    view = finder.findRequiredView(source, R.id.borrowLLyt, "field 'showBorrow'");
    target.showBorrow = finder.castView(view, R.id.borrowLLyt, "field 'showBorrow'");
    view = finder.findRequiredView(source, R.id.imgconfirmarrows, "field 'imgconfirmarrows'");
    target.imgconfirmarrows = finder.castView(view, R.id.imgconfirmarrows, "field 'imgconfirmarrows'");
    view = finder.findRequiredView(source, R.id.updateBorrowLLyt, "field 'updateBorrowLLyt'");
    target.updateBorrowLLyt = finder.castView(view, R.id.updateBorrowLLyt, "field 'updateBorrowLLyt'");
    view = finder.findRequiredView(source, R.id.home_loanSBbar_Payroll, "field 'loanSBbarPayroll'");
    target.loanSBbarPayroll = finder.castView(view, R.id.home_loanSBbar_Payroll, "field 'loanSBbarPayroll'");
    view = finder.findRequiredView(source, R.id.payrollLLyt, "field 'payrollLLyt'");
    target.payrollLLyt = finder.castView(view, R.id.payrollLLyt, "field 'payrollLLyt'");
    view = finder.findRequiredView(source, R.id.sixCircle, "field 'sixCircle' and method 'onClick'");
    target.sixCircle = finder.castView(view, R.id.sixCircle, "field 'sixCircle'");
    // DebouncingOnClickListener drops rapid repeat taps. doClick passes the tapped view on, so the
    // activity's single onClick switch tells the three term buttons apart by getId.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.nineCircle, "field 'nineCircle' and method 'onClick'");
    target.nineCircle = finder.castView(view, R.id.nineCircle, "field 'nineCircle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.TwelveCircle, "field 'twelveCircle' and method 'onClick'");
    target.twelveCircle = finder.castView(view, R.id.TwelveCircle, "field 'twelveCircle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.applyMonthlyRepay, "field 'applyMonthlyRepay'");
    target.applyMonthlyRepay = finder.castView(view, R.id.applyMonthlyRepay, "field 'applyMonthlyRepay'");
  }

  /**
   * Only the fields are reset here; the click listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.borrowingAmount = null;
    target.borrowingTime = null;
    target.showBorrow = null;
    target.imgconfirmarrows = null;
    target.updateBorrowLLyt = null;
    target.loanSBbarPayroll = null;
    target.payrollLLyt = null;
    target.sixCircle = null;
    target.nineCircle = null;
    target.twelveCircle = null;
    target.applyMonthlyRepay = null;
  }
}
