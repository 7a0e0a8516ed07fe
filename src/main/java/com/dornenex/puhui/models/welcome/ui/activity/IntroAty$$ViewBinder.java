/*
 * Binds IntroAty's two Button fields to the views with ids closeBtn and jumpBtn found in the given
 * source, and clears both fields again on unbind.
 */
package com.dornenex.puhui.models.welcome.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.dornenex.puhui.R;

public class IntroAty$$ViewBinder<T extends IntroAty>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent, so a layout
        // without either button stops binding here.
        view = finder.findRequiredView(source, R.id.closeBtn, "field 'closeBtn'");
        target.closeBtn = (Button) finder.castView(view, R.id.closeBtn, "field 'closeBtn'");
        view = finder.findRequiredView(source, R.id.jumpBtn, "field 'jumpBtn'");
        target.jumpBtn = (Button) finder.castView(view, R.id.jumpBtn, "field 'jumpBtn'");
    }

    @Override
    public void unbind(T target) {
        // Dropping both references lets the button views be released once the activity is done
        // with them.
        target.closeBtn = null;
        target.jumpBtn = null;
    }
}
