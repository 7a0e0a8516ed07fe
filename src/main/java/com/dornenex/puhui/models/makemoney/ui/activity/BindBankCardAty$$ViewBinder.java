/*
 * Wires the views of the bank-card binding screen into a BindBankCardAty instance and routes their
 * events back to it. bind looks up each view by id in the source, stores it in the matching target
 * field, then attaches either a text watcher or a click listener to it. unbind only clears those
 * fields again. Every text watcher calls the target's single afterTextChanged, and every click
 * listener calls its single onClick, so the activity tells click sources apart by view id.
 */
package com.dornenex.puhui.models.makemoney.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dornenex.puhui.R;

public class BindBankCardAty$$ViewBinder<T extends com.dornenex.puhui.models.makemoney.ui.activity.BindBankCardAty> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, with the quoted description in its message, when an id is absent from
   * the layout. castView then casts the view to the type of the field it is stored in. Each view
   * is looked up and wired independently of the others.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.custom_ntbar, "field 'newTitlebar'");
    target.newTitlebar = finder.castView(view, R.id.custom_ntbar, "field 'newTitlebar'");
    view = finder.findRequiredView(source, R.id.txt_bank_name, "field 'txtBankName' and method 'afterTextChanged'");
    target.txtBankName = finder.castView(view, R.id.txt_bank_name, "field 'txtBankName'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterTextChanged(finder.<Editable>castParam(p0, "onTextChanged", 0, "afterTextChanged", 0));
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    // The same forwarding is used for the four input fields below, so an edit in any of the five
    // fields re-evaluates the commit button in the activity.
    view = finder.findRequiredView(source, R.id.et_bank_num, "field 'etBankNum' and method 'afterTextChanged'");
    target.etBankNum = finder.castView(view, R.id.et_bank_num, "field 'etBankNum'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterTextChanged(finder.<Editable>castParam(p0, "onTextChanged", 0, "afterTextChanged", 0));
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.et_username, "field 'etUserName' and method 'afterTextChanged'");
    target.etUserName = finder.castView(view, R.id.et_username, "field 'etUserName'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterTextChanged(finder.<Editable>castParam(p0, "onTextChanged", 0, "afterTextChanged", 0));
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.et_idcard, "field 'etIdCard' and method 'afterTextChanged'");
    target.etIdCard = finder.castView(view, R.id.et_idcard, "field 'etIdCard'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterTextChanged(finder.<Editable>castParam(p0, "onTextChanged", 0, "afterTextChanged", 0));
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.et_telnum, "field 'etTelNum' and method 'afterTextChanged'");
    target.etTelNum = finder.castView(view, R.id.et_telnum, "field 'etTelNum'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterTextChanged(finder.<Editable>castParam(p0, "onTextChanged", 0, "afterTextChanged", 0));
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    // DebouncingOnClickListener filters repeated clicks before calling doClick, which keeps a
    // rapid double tap from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_username_info, "field 'imgUserNameInfo' and method 'onClick'");
    // Though named like an image, this field receives the rl_username_info row, which the activity
    // declares as a RelativeLayout.
    target.imgUserNameInfo = finder.castView(view, R.id.rl_username_info, "field 'imgUserNameInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_telnum_info, "field 'imgTelnumInfo' and method 'onClick'");
    target.imgTelnumInfo = finder.castView(view, R.id.rl_telnum_info, "field 'imgTelnumInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bank_name, "field 'llBankName' and method 'onClick'");
    target.llBankName = finder.castView(view, R.id.ll_bank_name, "field 'llBankName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the ten view references set in bind. The listeners attached in bind are not removed
   * here.
   */
  @Override public void unbind(T target) {
    target.newTitlebar = null;
    target.txtBankName = null;
    target.etBankNum = null;
    target.etUserName = null;
    target.etIdCard = null;
    target.etTelNum = null;
    target.btnCommit = null;
    target.imgUserNameInfo = null;
    target.imgTelnumInfo = null;
    target.llBankName = null;
  }
}
