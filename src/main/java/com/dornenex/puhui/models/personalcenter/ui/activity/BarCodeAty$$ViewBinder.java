/*
 * Connects BarCodeAty's four view fields to their layout views: bind looks each one up by ID in
 * the source, casts it to the field's type and stores it on the target, and unbind sets the same
 * four fields back to null. BarCodeAty.onCreate reaches bind through ButterKnife.bind(this), so
 * the fields can be used only after that call.
 */
package com.dornenex.puhui.models.personalcenter.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;

public class BarCodeAty$$ViewBinder<T extends BarCodeAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the ID is absent and puts the quoted field name in the message,
    // so a layout without one of these IDs fails at bind time.
    view = finder.findRequiredView(source, R.id.custom_ntbar, "field 'newTitlebar'");
    target.newTitlebar = finder.castView(view, R.id.custom_ntbar, "field 'newTitlebar'");
    view = finder.findRequiredView(source, R.id.iv_codeimage, "field 'barcodeDisCode'");
    target.barcodeDisCode = finder.castView(view, R.id.iv_codeimage, "field 'barcodeDisCode'");
    view = finder.findRequiredView(source, R.id.iv_codeimage1, "field 'filedcode'");
    target.filedcode = finder.castView(view, R.id.iv_codeimage1, "field 'filedcode'");
    view = finder.findRequiredView(source, R.id.barcodeDis, "field 'codetext'");
    target.codetext = finder.castView(view, R.id.barcodeDis, "field 'codetext'");
  }

  @Override public void unbind(T target) {
    target.newTitlebar = null;
    target.barcodeDisCode = null;
    target.filedcode = null;
    target.codetext = null;
  }
}
