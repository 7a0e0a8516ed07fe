/*
 * Copies the fragment's layout views into its fields and routes taps on five category tiles to the
 * fragment's onClick. bind runs first and looks up each view by id in the inflated layout. unbind
 * later clears the same eight fields. The fragment calls bind through ButterKnife.bind in
 * onCreateView, so the fields are set before that method reads them.
 */
package com.dornenex.puhui.models.home.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dornenex.puhui.R;

public class CreditFragmentNew$$ViewBinder<T extends CreditFragmentNew> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails at once if the layout has no view with that id, so renaming
   * or removing an id in the layout breaks binding here rather than causing a null field later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gotoCreditLLyt, "field 'gotoCreditLLyt'");
    target.gotoCreditLLyt = finder.castView(view, R.id.gotoCreditLLyt, "field 'gotoCreditLLyt'");
    view = finder.findRequiredView(source, R.id.hotlist, "field 'hotlist'");
    target.hotlist = finder.castView(view, R.id.hotlist, "field 'hotlist'");
    view = finder.findRequiredView(source, R.id.hotlistfootLLyt, "field 'hotlistfootLLyt'");
    target.hotlistfootLLyt = finder.castView(view, R.id.hotlistfootLLyt, "field 'hotlistfootLLyt'");
    // The description string mentions 'onClick' because this view also gets a listener below; it
    // appears only in the failure message.
    view = finder.findRequiredView(source, R.id.newdocardLLyt, "field 'newdocardLLyt' and method 'onClick'");
    target.newdocardLLyt = finder.castView(view, R.id.newdocardLLyt, "field 'newdocardLLyt'");
    // Each tile gets its own debouncing listener, and all of them call the same target.onClick,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.handgensLLyt, "field 'handgensLLyt' and method 'onClick'");
    target.handgensLLyt = finder.castView(view, R.id.handgensLLyt, "field 'handgensLLyt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cargensLlyt, "field 'cargensLlyt' and method 'onClick'");
    target.cargensLlyt = finder.castView(view, R.id.cargensLlyt, "field 'cargensLlyt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.oversizedLimitLLyt, "field 'oversizedLimitLLyt' and method 'onClick'");
    target.oversizedLimitLLyt = finder.castView(view, R.id.oversizedLimitLLyt, "field 'oversizedLimitLLyt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.businesstravelersLLyt, "field 'businesstravelersLLyt' and method 'onClick'");
    target.businesstravelersLLyt = finder.castView(view, R.id.businesstravelersLLyt, "field 'businesstravelersLLyt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the field references are nulled; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.gotoCreditLLyt = null;
    target.hotlist = null;
    target.hotlistfootLLyt = null;
    target.newdocardLLyt = null;
    target.handgensLLyt = null;
    target.cargensLlyt = null;
    target.oversizedLimitLLyt = null;
    target.businesstravelersLLyt = null;
  }
}
