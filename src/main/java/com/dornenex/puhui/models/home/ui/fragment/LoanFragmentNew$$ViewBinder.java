/*
 * Binds the loan fragment's views: bind looks up each required view in source by id, casts it into
 * the matching field of target, and sends clicks on the openLoanTxt view through a debouncing
 * listener to target.onClick. unbind sets the four view fields back to null.
 */
package com.dornenex.puhui.models.home.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dornenex.puhui.R;

public class LoanFragmentNew$$ViewBinder<T extends LoanFragmentNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hopeLoadMoney, "field 'hopeloanMoney'");
    target.hopeloanMoney = finder.castView(view, R.id.hopeLoadMoney, "field 'hopeloanMoney'");
    view = finder.findRequiredView(source, R.id.home_loanSBbar_Payroll, "field 'loanSBbar'");
    target.loanSBbar = finder.castView(view, R.id.home_loanSBbar_Payroll, "field 'loanSBbar'");
    view = finder.findRequiredView(source, R.id.home_loanSBbar_Stu, "field 'loanSBbarStu'");
    target.loanSBbarStu = finder.castView(view, R.id.home_loanSBbar_Stu, "field 'loanSBbarStu'");
    view = finder.findRequiredView(source, R.id.gdvloanTerm, "field 'gdvLoanTerm'");
    target.gdvLoanTerm = finder.castView(view, R.id.gdvloanTerm, "field 'gdvLoanTerm'");
    // The clicked view is not kept in a field, so unbind has nothing to clear for it, and its
    // listener stays on the view.
    view = finder.findRequiredView(source, R.id.openLoanTxt, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  @Override public void unbind(T target) {
    target.hopeloanMoney = null;
    target.loanSBbar = null;
    target.loanSBbarStu = null;
    target.gdvLoanTerm = null;
  }
}
