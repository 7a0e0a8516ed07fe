/*
 * Wires the withdraw screen's views into a WithdrawMoneyAty. bind looks up each required view by
 * id in the source, casts it and stores it in the target's field, then attaches listeners that
 * forward taps and text edits to the target. unbind clears the same twelve fields. bind has to run
 * before the activity reads any bound field, since each one stays null until it is set here.
 */
package com.dornenex.puhui.models.makemoney.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dornenex.puhui.R;

public class WithdrawMoneyAty$$ViewBinder<T extends WithdrawMoneyAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in the inflated
    // layout, so a layout missing any of these ids breaks binding as a whole.
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.backlLyt, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.backlLyt, "field 'back'");
    // DebouncingOnClickListener drops rapid repeat taps. doClick hands the tapped view to the
    // activity's onClick, which picks its action from the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_withdraw_record, "field 'withdrawRecord' and method 'onClick'");
    target.withdrawRecord = finder.castView(view, R.id.ll_withdraw_record, "field 'withdrawRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_bank_logo, "field 'imgBank'");
    target.imgBank = finder.castView(view, R.id.img_bank_logo, "field 'imgBank'");
    view = finder.findRequiredView(source, R.id.txt_bank_name, "field 'bankName'");
    target.bankName = finder.castView(view, R.id.txt_bank_name, "field 'bankName'");
    view = finder.findRequiredView(source, R.id.txt_bank_num, "field 'bankNum'");
    target.bankNum = finder.castView(view, R.id.txt_bank_num, "field 'bankNum'");
    view = finder.findRequiredView(source, R.id.et_withdraw_money, "field 'etWithdrawMoney' and method 'afterTextChanged'");
    target.etWithdrawMoney = finder.castView(view, R.id.et_withdraw_money, "field 'etWithdrawMoney'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // The activity's afterTextChanged runs from onTextChanged here, so its amount check fires as
      // each character changes. castParam casts the CharSequence to the Editable the activity
      // method expects.
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterTextChanged(finder.<Editable>castParam(p0, "onTextChanged", 0, "afterTextChanged", 0));
      }
      // Left empty, because only onTextChanged forwards to the activity.
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // withdrawrecordRLyt gets no listener here. The activity attaches one by hand to a child view
    // inside it during onCreate.
    view = finder.findRequiredView(source, R.id.withdrawrecordRLyt, "field 'withdrawrecordRLyt'");
    target.withdrawrecordRLyt = finder.castView(view, R.id.withdrawrecordRLyt, "field 'withdrawrecordRLyt'");
    view = finder.findRequiredView(source, R.id.txt_withdraw_prompt, "field 'txtWithdrawPrompt'");
    target.txtWithdrawPrompt = finder.castView(view, R.id.txt_withdraw_prompt, "field 'txtWithdrawPrompt'");
    view = finder.findRequiredView(source, R.id.rl_withdraw_info, "field 'rlWithdrawInfo' and method 'onClick'");
    target.rlWithdrawInfo = finder.castView(view, R.id.rl_withdraw_info, "field 'rlWithdrawInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind set, so the target stops holding the views. The listeners attached
   * in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.llContent = null;
    target.llEmpty = null;
    target.back = null;
    target.withdrawRecord = null;
    target.imgBank = null;
    target.bankName = null;
    target.bankNum = null;
    target.etWithdrawMoney = null;
    target.btnCommit = null;
    target.withdrawrecordRLyt = null;
    target.txtWithdrawPrompt = null;
    target.rlWithdrawInfo = null;
  }
}
