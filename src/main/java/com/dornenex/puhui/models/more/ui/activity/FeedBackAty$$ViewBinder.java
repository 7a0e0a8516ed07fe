/*
 * Connects FeedBackAty's three annotated fields to their layout views. bind looks up each id in
 * the source and casts the view into the matching field, failing if a view is absent. unbind sets
 * the same three fields back to null so the activity stops holding them.
 */
package com.dornenex.puhui.models.more.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dornenex.puhui.R;

public class FeedBackAty$$ViewBinder<T extends com.dornenex.puhui.models.more.ui.activity.FeedBackAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field in the error raised when the id is missing.
        view = finder.findRequiredView(source, R.id.etfeedback, "field 'feedContent'");
        target.feedContent = finder.castView(view, R.id.etfeedback, "field 'feedContent'");
        view = finder.findRequiredView(source, R.id.feedbackBtn, "field 'sumitFeed'");
        target.sumitFeed = finder.castView(view, R.id.feedbackBtn, "field 'sumitFeed'");
        view = finder.findRequiredView(source, R.id.txtVersion, "field 'txtVersion'");
        target.txtVersion = finder.castView(view, R.id.txtVersion, "field 'txtVersion'");
    }

    @Override
    public void unbind(T target) {
        target.feedContent = null;
        target.sumitFeed = null;
        target.txtVersion = null;
    }
}
