/*
 * Binds the four views of the second password-reset screen onto the target's fields by id and
 * clears the same fields again on unbind.
 */
package com.dornenex.puhui.models.personalcenter.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dornenex.puhui.R;

public class ForGetPwdTwoAty$$ViewBinder<T extends ForGetPwdTwoAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout that lacks one of these ids fails here instead of leaving
   * a null field; castView gives the view the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.custom_forgettow_ntbar, "field 'newTitlebar'");
    target.newTitlebar = finder.castView(view, R.id.custom_forgettow_ntbar, "field 'newTitlebar'");
    view = finder.findRequiredView(source, R.id.completeBtn, "field 'completeBtn'");
    target.completeBtn = finder.castView(view, R.id.completeBtn, "field 'completeBtn'");
    view = finder.findRequiredView(source, R.id.etloginPwd, "field 'etloginPwd'");
    target.etloginPwd = finder.castView(view, R.id.etloginPwd, "field 'etloginPwd'");
    view = finder.findRequiredView(source, R.id.etResetPwd, "field 'etResetPwd'");
    target.etResetPwd = finder.castView(view, R.id.etResetPwd, "field 'etResetPwd'");
  }

  /**
   * Nulls the same four fields that bind set, so the target stops holding the views.
   */
  @Override public void unbind(T target) {
    target.newTitlebar = null;
    target.completeBtn = null;
    target.etloginPwd = null;
    target.etResetPwd = null;
  }
}
