/*
 * Binds ModifyPwdAty's five view fields to their layout ids and clears them again on unbind.
 */
package com.dornenex.puhui.models.more.ui.activity;

import com.dornenex.puhui.R;

public class ModifyPwdAty$$ViewBinder<T extends com.dornenex.puhui.models.more.ui.activity.ModifyPwdAty> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in source by id and cast to the field's type; a missing required view
   * makes ButterKnife fail with the field name in its message.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    target.newTitlebar = (com.dornenex.puhui.bases.ui.view.NewTitlebar) finder.castView((android.view.View) finder.findRequiredView(source, R.id.custom_forgettow_ntbar, "field 'newTitlebar'"), R.id.custom_forgettow_ntbar, "field 'newTitlebar'");
    target.oldPwd = (android.widget.EditText) finder.castView((android.view.View) finder.findRequiredView(source, R.id.etloginPwd, "field 'oldPwd'"), R.id.etloginPwd, "field 'oldPwd'");
    target.newPwd = (android.widget.EditText) finder.castView((android.view.View) finder.findRequiredView(source, R.id.etResetPwd, "field 'newPwd'"), R.id.etResetPwd, "field 'newPwd'");
    target.confirmPwd = (android.widget.EditText) finder.castView((android.view.View) finder.findRequiredView(source, R.id.finalPwd, "field 'confirmPwd'"), R.id.finalPwd, "field 'confirmPwd'");
    target.completeBtn = (android.widget.Button) finder.castView((android.view.View) finder.findRequiredView(source, R.id.completeBtn, "field 'completeBtn'"), R.id.completeBtn, "field 'completeBtn'");
  }

  /**
   * Nulls every bound field so the activity no longer holds references to its views.
   */
  @Override public void unbind(T target) {
    target.newTitlebar = null;
    target.oldPwd = null;
    target.newPwd = null;
    target.confirmPwd = null;
    target.completeBtn = null;
  }
}
