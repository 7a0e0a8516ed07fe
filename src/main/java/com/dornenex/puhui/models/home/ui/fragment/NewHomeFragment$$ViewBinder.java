package com.dornenex.puhui.models.home.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dornenex.puhui.R;

/**
 * Binds each annotated field and click method of NewHomeFragment to its view in the layout.
 */
public class NewHomeFragment$$ViewBinder<T extends NewHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the field or method in that error.
    view = finder.findRequiredView(source, R.id.homeScrollView, "field 'homeSv'");
    target.homeSv = finder.castView(view, R.id.homeScrollView, "field 'homeSv'");
    view = finder.findRequiredView(source, R.id.messageLLyt, "field 'messageLLyt' and method 'onClick'");
    target.messageLLyt = finder.castView(view, R.id.messageLLyt, "field 'messageLLyt'");
    // A debouncing listener ignores a click that arrives right after another. NewHomeFragment
    // later replaces this one on messageLLyt.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.messageNumTxt, "field 'messageNumTxt'");
    target.messageNumTxt = finder.castView(view, R.id.messageNumTxt, "field 'messageNumTxt'");
    view = finder.findRequiredView(source, R.id.refreshableLLyt, "field 'refreshableLLyt'");
    target.refreshableLLyt = finder.castView(view, R.id.refreshableLLyt, "field 'refreshableLLyt'");
    view = finder.findRequiredView(source, R.id.imgWhitestu, "field 'stuIdentityImg'");
    target.stuIdentityImg = finder.castView(view, R.id.imgWhitestu, "field 'stuIdentityImg'");
    view = finder.findRequiredView(source, R.id.txtWhitestu, "field 'stuIdentityTxt'");
    target.stuIdentityTxt = finder.castView(view, R.id.txtWhitestu, "field 'stuIdentityTxt'");
    view = finder.findRequiredView(source, R.id.imgWhitecollar, "field 'wcIdentityImg'");
    target.wcIdentityImg = finder.castView(view, R.id.imgWhitecollar, "field 'wcIdentityImg'");
    view = finder.findRequiredView(source, R.id.txtWhitecollar, "field 'wcIdentityTxt'");
    target.wcIdentityTxt = finder.castView(view, R.id.txtWhitecollar, "field 'wcIdentityTxt'");
    view = finder.findRequiredView(source, R.id.hopeLoadMoney, "field 'hopeloanMoney'");
    target.hopeloanMoney = finder.castView(view, R.id.hopeLoadMoney, "field 'hopeloanMoney'");
    view = finder.findRequiredView(source, R.id.home_loanSBbar_Payroll, "field 'loanSBbar'");
    target.loanSBbar = finder.castView(view, R.id.home_loanSBbar_Payroll, "field 'loanSBbar'");
    view = finder.findRequiredView(source, R.id.home_loanSBbar_Stu, "field 'loanSBbarStu'");
    target.loanSBbarStu = finder.castView(view, R.id.home_loanSBbar_Stu, "field 'loanSBbarStu'");
    view = finder.findRequiredView(source, R.id.gdvloanTerm, "field 'gdvLoanTerm'");
    target.gdvLoanTerm = finder.castView(view, R.id.gdvloanTerm, "field 'gdvLoanTerm'");
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
    // This view has no field, only a click binding.
    view = finder.findRequiredView(source, R.id.openLoanTxt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stuIdentityFLyt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.whitecollarIdentityFLyt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared. Click listeners stay on their views, which are discarded with the
   * layout.
   */
  @Override public void unbind(T target) {
    target.homeSv = null;
    target.messageLLyt = null;
    target.messageNumTxt = null;
    target.refreshableLLyt = null;
    target.stuIdentityImg = null;
    target.stuIdentityTxt = null;
    target.wcIdentityImg = null;
    target.wcIdentityTxt = null;
    target.hopeloanMoney = null;
    target.loanSBbar = null;
    target.loanSBbarStu = null;
    target.gdvLoanTerm = null;
    target.convenientBanner = null;
  }
}
