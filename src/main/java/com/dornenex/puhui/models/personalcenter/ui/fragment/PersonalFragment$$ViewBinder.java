/*
 * Looks up each view that a PersonalFragment needs from the inflated layout and stores it in the
 * fragment's matching package-visible field. unbind clears those fields again.
 * ButterKnife.bind(fragment, view) finds this class by its name and calls bind with the fragment
 * as target and the view as source; the Finder decides how the source is searched.
 */
package com.dornenex.puhui.models.personalcenter.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dornenex.puhui.R;

public class PersonalFragment$$ViewBinder<T extends com.dornenex.puhui.models.personalcenter.ui.fragment.PersonalFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent, so every
    // view here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.fl_login, "field 'flLogin'");
    // castView converts the view to the field's declared type, FrameLayout here, and reports the
    // id and field if the view is of another type.
    target.flLogin = finder.castView(view, R.id.fl_login, "field 'flLogin'");
    view = finder.findRequiredView(source, R.id.loginLLyt, "field 'loginLLyt'");
    target.loginLLyt = finder.castView(view, R.id.loginLLyt, "field 'loginLLyt'");
    view = finder.findRequiredView(source, R.id.logintxt, "field 'loginTxt'");
    target.loginTxt = finder.castView(view, R.id.logintxt, "field 'loginTxt'");
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.loginSuccessLLyt, "field 'loginSuccessLLyt'");
    target.loginSuccessLLyt = finder.castView(view, R.id.loginSuccessLLyt, "field 'loginSuccessLLyt'");
    view = finder.findRequiredView(source, R.id.userNameTxt, "field 'userNameTxt'");
    target.userNameTxt = finder.castView(view, R.id.userNameTxt, "field 'userNameTxt'");
    view = finder.findRequiredView(source, R.id.userTelTxt, "field 'userTelTxt'");
    target.userTelTxt = finder.castView(view, R.id.userTelTxt, "field 'userTelTxt'");
    // Field names do not follow the ids: borrowCustomColumns feeds myLoan, and further down
    // My_qrcode feeds barCode while barcodeCustomColumns feeds commission.
    view = finder.findRequiredView(source, R.id.borrowCustomColumns, "field 'myLoan'");
    target.myLoan = finder.castView(view, R.id.borrowCustomColumns, "field 'myLoan'");
    view = finder.findRequiredView(source, R.id.resetPwdCustomColumns, "field 'resetPwds'");
    target.resetPwds = finder.castView(view, R.id.resetPwdCustomColumns, "field 'resetPwds'");
    view = finder.findRequiredView(source, R.id.RepaymentCustomColumns, "field 'myRepaying'");
    target.myRepaying = finder.castView(view, R.id.RepaymentCustomColumns, "field 'myRepaying'");
    view = finder.findRequiredView(source, R.id.myBankCenterCustomColumns, "field 'myBankCard'");
    target.myBankCard = finder.castView(view, R.id.myBankCenterCustomColumns, "field 'myBankCard'");
    view = finder.findRequiredView(source, R.id.My_qrcode, "field 'barCode'");
    target.barCode = finder.castView(view, R.id.My_qrcode, "field 'barCode'");
    view = finder.findRequiredView(source, R.id.barcodeCustomColumns, "field 'commission'");
    target.commission = finder.castView(view, R.id.barcodeCustomColumns, "field 'commission'");
  }

  /**
   * Nulls every bound field so the target no longer holds the views; any use of them after this
   * call throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.flLogin = null;
    target.loginLLyt = null;
    target.loginTxt = null;
    target.imgHead = null;
    target.loginSuccessLLyt = null;
    target.userNameTxt = null;
    target.userTelTxt = null;
    target.myLoan = null;
    target.resetPwds = null;
    target.myRepaying = null;
    target.myBankCard = null;
    target.barCode = null;
    target.commission = null;
  }
}
