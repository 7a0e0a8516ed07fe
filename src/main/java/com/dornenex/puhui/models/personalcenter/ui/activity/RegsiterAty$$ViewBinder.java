/*
 * Copies ten views from the registration layout into the matching fields of a RegsiterAty, and
 * later clears them. bind looks each view up by its ID, requires that it exists, and casts it to
 * the field's declared type. unbind sets the same ten fields back to null.
 */
package com.dornenex.puhui.models.personalcenter.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;

/**
 * T must be RegsiterAty or a subclass, because the code writes directly into that activity's
 * package-visible fields.
 */
public class RegsiterAty$$ViewBinder<T extends RegsiterAty> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.custom_register_ntbar, "field 'newTitlebar'");
    target.newTitlebar = finder.castView(view, R.id.custom_register_ntbar, "field 'newTitlebar'");
    view = finder.findRequiredView(source, R.id.register_etTel, "field 'etTel'");
    target.etTel = finder.castView(view, R.id.register_etTel, "field 'etTel'");
    view = finder.findRequiredView(source, R.id.register_txtGetVerify, "field 'txtVerify'");
    target.txtVerify = finder.castView(view, R.id.register_txtGetVerify, "field 'txtVerify'");
    view = finder.findRequiredView(source, R.id.register_etVerify, "field 'etVerify'");
    target.etVerify = finder.castView(view, R.id.register_etVerify, "field 'etVerify'");
    view = finder.findRequiredView(source, R.id.etSettingPwd, "field 'etSettingPwd'");
    target.etSettingPwd = finder.castView(view, R.id.etSettingPwd, "field 'etSettingPwd'");
    view = finder.findRequiredView(source, R.id.etResetPwd, "field 'etResetPwd'");
    target.etResetPwd = finder.castView(view, R.id.etResetPwd, "field 'etResetPwd'");
    view = finder.findRequiredView(source, R.id.cb_agrement, "field 'cbAgrement'");
    target.cbAgrement = finder.castView(view, R.id.cb_agrement, "field 'cbAgrement'");
    view = finder.findRequiredView(source, R.id.agreeInfoTxt, "field 'txtAgrement'");
    target.txtAgrement = finder.castView(view, R.id.agreeInfoTxt, "field 'txtAgrement'");
    view = finder.findRequiredView(source, R.id.register_success_Btn, "field 'registerSuccessBtn'");
    target.registerSuccessBtn = finder.castView(view, R.id.register_success_Btn, "field 'registerSuccessBtn'");
    view = finder.findRequiredView(source, R.id.cb_llyt, "field 'cbLlyt'");
    target.cbLlyt = finder.castView(view, R.id.cb_llyt, "field 'cbLlyt'");
  }

  @Override
  public void unbind(T target) {
    target.newTitlebar = null;
    target.etTel = null;
    target.txtVerify = null;
    target.etVerify = null;
    target.etSettingPwd = null;
    target.etResetPwd = null;
    target.cbAgrement = null;
    target.txtAgrement = null;
    target.registerSuccessBtn = null;
    target.cbLlyt = null;
  }
}
