/*
 * Binds the ten view fields of CreditHomeFragment to views found by id in an inflated layout, and
 * routes clicks on the three clickable containers to the fragment's onClick. ButterKnife.bind on
 * the fragment calls bind with the root view as source, and unbind later drops the field
 * references. The ids and field names here must stay in step with the @Bind and @OnClick
 * annotations on the fragment.
 */
package com.dornenex.puhui.models.home.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dornenex.puhui.R;

/**
 * T is bounded by CreditHomeFragment so that bind can write the fragment's package-private view
 * fields directly.
 */
public class CreditHomeFragment$$ViewBinder<T extends CreditHomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // This variable is reused for each view that also gets a click listener, so the listener
        // goes on the same view object that was cast into the field.
        View view;
        // findRequiredView fails with an error built from the description string when the id is
        // missing from the layout, so a removed view shows up at bind time rather than later as a
        // null field.
        view = finder.findRequiredView(source, R.id.messageLLyt, "field 'messageLLyt' and method 'onClick'");
        target.messageLLyt = (LinearLayout) finder.castView(view, R.id.messageLLyt, "field 'messageLLyt'");
        // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession,
        // then passes the view to onClick, which tells the three containers apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without click handling are found and cast in one expression; castView fails with
        // the field description if the view is not of the declared type.
        target.messageNumTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.messageNumTxt, "field 'messageNumTxt'"), R.id.messageNumTxt, "field 'messageNumTxt'");
        target.refreshableLLyt = (PullToRefreshScrollView) finder.castView((View) finder.findRequiredView(source, R.id.refreshableLLyt, "field 'refreshableLLyt'"), R.id.refreshableLLyt, "field 'refreshableLLyt'");
        target.convenientBanner = (ConvenientBanner) finder.castView((View) finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'"), R.id.convenientBanner, "field 'convenientBanner'");
        view = finder.findRequiredView(source, R.id.newloanFLyt, "field 'newloanFLyt' and method 'onClick'");
        target.newloanFLyt = (FrameLayout) finder.castView(view, R.id.newloanFLyt, "field 'newloanFLyt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.imgWhiteloan = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imgWhiteloan, "field 'imgWhiteloan'"), R.id.imgWhiteloan, "field 'imgWhiteloan'");
        target.txtWhiteloan = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txtWhiteloan, "field 'txtWhiteloan'"), R.id.txtWhiteloan, "field 'txtWhiteloan'");
        view = finder.findRequiredView(source, R.id.creditFLyt, "field 'creditFLyt' and method 'onClick'");
        target.creditFLyt = (FrameLayout) finder.castView(view, R.id.creditFLyt, "field 'creditFLyt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.imgWhitecredit = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imgWhitecredit, "field 'imgWhitecredit'"), R.id.imgWhitecredit, "field 'imgWhitecredit'");
        target.txtWhitecredit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txtWhitecredit, "field 'txtWhitecredit'"), R.id.txtWhitecredit, "field 'txtWhitecredit'");
    }

    @Override
    public void unbind(T target) {
        target.messageLLyt = null;
        target.messageNumTxt = null;
        target.refreshableLLyt = null;
        target.convenientBanner = null;
        target.newloanFLyt = null;
        target.imgWhiteloan = null;
        target.txtWhiteloan = null;
        target.creditFLyt = null;
        target.imgWhitecredit = null;
        target.txtWhitecredit = null;
    }
}
