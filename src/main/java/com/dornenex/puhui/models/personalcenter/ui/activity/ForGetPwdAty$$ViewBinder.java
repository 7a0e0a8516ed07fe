/*
 * Connects ForGetPwdAty's five view fields to their layout views: bind finds each one by ID in the
 * source, casts it to the field's type and assigns it to the target, and unbind clears the same
 * five fields. ForGetPwdAty.onCreate calls ButterKnife.bind(this) before it sets any listener on
 * these views.
 */
package com.dornenex.puhui.models.personalcenter.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;

public class ForGetPwdAty$$ViewBinder<T extends ForGetPwdAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an ID is missing and names the quoted field in the message, so
    // a mismatched layout fails during onCreate.
    view = finder.findRequiredView(source, R.id.custom_forget_ntbar, "field 'newTitlebar'");
    target.newTitlebar = finder.castView(view, R.id.custom_forget_ntbar, "field 'newTitlebar'");
    view = finder.findRequiredView(source, R.id.etTel, "field 'edTel'");
    target.edTel = finder.castView(view, R.id.etTel, "field 'edTel'");
    view = finder.findRequiredView(source, R.id.etVerify, "field 'etVerify'");
    target.etVerify = finder.castView(view, R.id.etVerify, "field 'etVerify'");
    view = finder.findRequiredView(source, R.id.txtGetVerify, "field 'txtGetVerify'");
    target.txtGetVerify = finder.castView(view, R.id.txtGetVerify, "field 'txtGetVerify'");
    view = finder.findRequiredView(source, R.id.nextBtn, "field 'nextBtn'");
    target.nextBtn = finder.castView(view, R.id.nextBtn, "field 'nextBtn'");
  }

  @Override public void unbind(T target) {
    target.newTitlebar = null;
    target.edTel = null;
    target.etVerify = null;
    target.txtGetVerify = null;
    target.nextBtn = null;
  }
}
