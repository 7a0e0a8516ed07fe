/*
 * Binds the four views of the SMS code screen to the activity's fields and hooks up their events.
 * Each change to the code box calls the activity's afterTextChanged from onTextChanged. Both
 * buttons pass their clicks to the activity's onClick through debouncing listeners. unbind clears
 * the same four fields.
 */
package com.dornenex.puhui.models.makemoney.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dornenex.puhui.R;

public class BindCardSendSmsAty$$ViewBinder<T extends BindCardSendSmsAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_prompt, "field 'txtSendSmsPrompt'");
    target.txtSendSmsPrompt = finder.castView(view, R.id.txt_prompt, "field 'txtSendSmsPrompt'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode' and method 'afterTextChanged'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The watcher's own afterTextChanged is empty, so the activity hears about each edit from
        // here. The CharSequence is cast to Editable before it is passed on.
        target.afterTextChanged(finder.<Editable>castParam(s, "onTextChanged", 0, "afterTextChanged", 0));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send_sms, "field 'btnSendSms' and method 'onClick'");
    target.btnSendSms = finder.castView(view, R.id.btn_send_sms, "field 'btnSendSms'");
    // ButterKnife's debouncing listener ignores a second tap that comes in the same frame, so one
    // quick double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the field references are cleared here. The text watcher and click listeners stay attached
   * to the views.
   */
  @Override public void unbind(T target) {
    target.txtSendSmsPrompt = null;
    target.etCode = null;
    target.btnSendSms = null;
    target.btnCommit = null;
  }
}
