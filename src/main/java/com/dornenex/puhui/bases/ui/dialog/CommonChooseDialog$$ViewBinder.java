/*
 * Binds CommonChooseDialog's message text and its two buttons by resource id, and sends clicks on
 * either button to the dialog's onClick through DebouncingOnClickListener, which drops repeat
 * clicks that arrive in quick succession. unbind clears the three fields, but the listeners stay
 * on the views.
 */
package com.dornenex.puhui.bases.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dornenex.puhui.R;

public class CommonChooseDialog$$ViewBinder<T extends com.dornenex.puhui.bases.ui.dialog.CommonChooseDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so the layout must
    // contain all three ids.
    view = finder.findRequiredView(source, R.id.txt_msg_content, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.txt_msg_content, "field 'txtContent'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    // Both buttons share one onClick, which tells them apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  @Override public void unbind(T target) {
    target.txtContent = null;
    target.btnOk = null;
    target.btnCancel = null;
  }
}
