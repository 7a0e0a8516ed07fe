/*
 * Binds the views of an AtOnceApplyDialog by resource id for ButterKnife.bind on that dialog, and
 * clears them again on unbind. Each field is looked up in the given source and cast to the field's
 * declared type. The quoted strings only name the field in the error raised when a required view
 * is missing.
 */
package com.dornenex.puhui.models.home.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dornenex.puhui.R;

public class AtOnceApplyDialog$$ViewBinder<T extends com.dornenex.puhui.models.home.ui.dialog.AtOnceApplyDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required, so a layout without one of these ids fails at that id and leaves the
   * later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.limit, "field 'limit'");
    target.limit = finder.castView(view, R.id.limit, "field 'limit'");
    view = finder.findRequiredView(source, R.id.limitSBbar, "field 'limitSBbar'");
    target.limitSBbar = finder.castView(view, R.id.limitSBbar, "field 'limitSBbar'");
    view = finder.findRequiredView(source, R.id.loanTerm, "field 'loanTerm'");
    target.loanTerm = finder.castView(view, R.id.loanTerm, "field 'loanTerm'");
    view = finder.findRequiredView(source, R.id.sixTermBtn, "field 'sixTermBtn'");
    target.sixTermBtn = finder.castView(view, R.id.sixTermBtn, "field 'sixTermBtn'");
    view = finder.findRequiredView(source, R.id.nineTermBtn, "field 'nineTermBtn'");
    target.nineTermBtn = finder.castView(view, R.id.nineTermBtn, "field 'nineTermBtn'");
    view = finder.findRequiredView(source, R.id.twelveTermBtn, "field 'twelveTermBtn'");
    target.twelveTermBtn = finder.castView(view, R.id.twelveTermBtn, "field 'twelveTermBtn'");
    view = finder.findRequiredView(source, R.id.repaymentMoney, "field 'repaymentMoney'");
    target.repaymentMoney = finder.castView(view, R.id.repaymentMoney, "field 'repaymentMoney'");
    view = finder.findRequiredView(source, R.id.atonceApply, "field 'atonceApply'");
    target.atonceApply = finder.castView(view, R.id.atonceApply, "field 'atonceApply'");
  }

  /**
   * Drops all eight view references so the dialog no longer holds any views after unbinding.
   */
  @Override public void unbind(T target) {
    target.limit = null;
    target.limitSBbar = null;
    target.loanTerm = null;
    target.sixTermBtn = null;
    target.nineTermBtn = null;
    target.twelveTermBtn = null;
    target.repaymentMoney = null;
    target.atonceApply = null;
  }
}
