/*
 * Wires the ten view fields of WithdrawDepositAty to views found in a layout source, and clears
 * them again. bind looks up each field's view id through the finder, casts the view to the field's
 * declared type and stores it on the target. unbind nulls those same fields so the target no
 * longer holds the views. bind must run before the target reads any of these fields.
 */
package com.dornenex.puhui.models.makemoney.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;
import com.dornenex.puhui.models.makemoney.ui.view.CircleProgressBar;

public class WithdrawDepositAty$$ViewBinder<T extends com.dornenex.puhui.models.makemoney.ui.activity.WithdrawDepositAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two finder calls: findRequiredView fails if the id is absent under source,
   * and castView converts the view to the field type. The quoted field name is the text used in
   * those failures. Adding a bound field means adding a pair here and a matching null in unbind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.custom_withdrawdeposit_ntbar, "field 'newTitlebar'");
    target.newTitlebar = (NewTitlebar) finder.castView(view, R.id.custom_withdrawdeposit_ntbar, "field 'newTitlebar'");
    view = finder.findRequiredView(source, R.id.txtQueryYingFu, "field 'txtQueryYingFu'");
    target.txtQueryYingFu = (TextView) finder.castView(view, R.id.txtQueryYingFu, "field 'txtQueryYingFu'");
    view = finder.findRequiredView(source, R.id.netPayPrgb, "field 'netPayPrgb'");
    target.netPayPrgb = (CircleProgressBar) finder.castView(view, R.id.netPayPrgb, "field 'netPayPrgb'");
    view = finder.findRequiredView(source, R.id.netPayTxt, "field 'netPayTxt'");
    target.netPayTxt = (TextView) finder.castView(view, R.id.netPayTxt, "field 'netPayTxt'");
    view = finder.findRequiredView(source, R.id.servicePayPrgb, "field 'servicePayPrgb'");
    target.servicePayPrgb = (CircleProgressBar) finder.castView(view, R.id.servicePayPrgb, "field 'servicePayPrgb'");
    view = finder.findRequiredView(source, R.id.servicePayTxt, "field 'servicePayTxt'");
    target.servicePayTxt = (TextView) finder.castView(view, R.id.servicePayTxt, "field 'servicePayTxt'");
    view = finder.findRequiredView(source, R.id.individualPrgb, "field 'individualPrgb'");
    target.individualPrgb = (CircleProgressBar) finder.castView(view, R.id.individualPrgb, "field 'individualPrgb'");
    view = finder.findRequiredView(source, R.id.individualTxt, "field 'individualTxt'");
    target.individualTxt = (TextView) finder.castView(view, R.id.individualTxt, "field 'individualTxt'");
    view = finder.findRequiredView(source, R.id.isShowTradeDeatal, "field 'isShowTradeDeatal'");
    target.isShowTradeDeatal = (TextView) finder.castView(view, R.id.isShowTradeDeatal, "field 'isShowTradeDeatal'");
    view = finder.findRequiredView(source, R.id.withdawdepositList, "field 'withdawdepositList'");
    target.withdawdepositList = (PullToRefreshListView) finder.castView(view, R.id.withdawdepositList, "field 'withdawdepositList'");
  }

  /**
   * Clears exactly the fields bind set, in the same order; code that runs after this sees null
   * views.
   */
  @Override public void unbind(T target) {
    target.newTitlebar = null;
    target.txtQueryYingFu = null;
    target.netPayPrgb = null;
    target.netPayTxt = null;
    target.servicePayPrgb = null;
    target.servicePayTxt = null;
    target.individualPrgb = null;
    target.individualTxt = null;
    target.isShowTradeDeatal = null;
    target.withdawdepositList = null;
  }
}
