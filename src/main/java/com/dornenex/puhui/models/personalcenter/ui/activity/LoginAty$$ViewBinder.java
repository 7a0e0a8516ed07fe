/*
 * Binds the six views of the login screen onto the target's fields by id and nulls them on unbind.
 */
package com.dornenex.puhui.models.personalcenter.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dornenex.puhui.R;

public class LoginAty$$ViewBinder<T extends LoginAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails at bind time if the layout lacks the id, so the activity's
    // fields are never left null after a successful bind.
    view = finder.findRequiredView(source, R.id.custom_ntbar, "field 'newTitlebar'");
    target.newTitlebar = finder.castView(view, R.id.custom_ntbar, "field 'newTitlebar'");
    // The edTel field is bound to the etUserName view, so the field name and the view id differ.
    view = finder.findRequiredView(source, R.id.etUserName, "field 'edTel'");
    target.edTel = finder.castView(view, R.id.etUserName, "field 'edTel'");
    view = finder.findRequiredView(source, R.id.etPwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.etPwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
    view = finder.findRequiredView(source, R.id.forgetPwdTxt, "field 'forgetPwdTxt'");
    target.forgetPwdTxt = finder.castView(view, R.id.forgetPwdTxt, "field 'forgetPwdTxt'");
    view = finder.findRequiredView(source, R.id.registerTxt, "field 'registerTxt'");
    target.registerTxt = finder.castView(view, R.id.registerTxt, "field 'registerTxt'");
  }

  /**
   * Clears the same six fields that bind set, so the target stops holding the views.
   */
  @Override public void unbind(T target) {
    target.newTitlebar = null;
    target.edTel = null;
    target.etPwd = null;
    target.loginBtn = null;
    target.forgetPwdTxt = null;
    target.registerTxt = null;
  }
}
