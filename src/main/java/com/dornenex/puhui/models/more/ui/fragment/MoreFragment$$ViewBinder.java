/*
 * Copies the views of MoreFragment's layout into its annotated fields, and clears those fields
 * again later. bind runs when MoreFragment calls ButterKnife.bind(this, view) in onCreateView, and
 * unbind is the matching release step.
 */
package com.dornenex.puhui.models.more.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dornenex.puhui.R;
import com.dornenex.puhui.models.personalcenter.ui.view.CommonColumns;

public class MoreFragment$$ViewBinder<T extends com.dornenex.puhui.models.more.ui.fragment.MoreFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.aboutCustomColumns, "field 'aboutcColumns'");
		target.aboutcColumns = finder.castView(view, R.id.aboutCustomColumns, "field 'aboutcColumns'");
		view = finder.findRequiredView(source, R.id.accountSafe, "field 'accountSafe'");
		target.accountSafe = finder.castView(view, R.id.accountSafe, "field 'accountSafe'");
		view = finder.findRequiredView(source, R.id.updatePwd, "field 'updatePwd'");
		target.updatePwd = finder.castView(view, R.id.updatePwd, "field 'updatePwd'");
		view = finder.findRequiredView(source, R.id.clearCache, "field 'clearCache'");
		target.clearCache = finder.castView(view, R.id.clearCache, "field 'clearCache'");
		view = finder.findRequiredView(source, R.id.feedbackCustomColumns, "field 'feedback'");
		target.feedback = finder.castView(view, R.id.feedbackCustomColumns, "field 'feedback'");
		view = finder.findRequiredView(source, R.id.callCenterCustomColumns, "field 'callCenter'");
		target.callCenter = finder.castView(view, R.id.callCenterCustomColumns, "field 'callCenter'");
		view = finder.findRequiredView(source, R.id.settinglLyt, "field 'settinglLyt'");
		target.settinglLyt = finder.castView(view, R.id.settinglLyt, "field 'settinglLyt'");
		view = finder.findRequiredView(source, R.id.exitLogin, "field 'exitLogin'");
		target.exitLogin = finder.castView(view, R.id.exitLogin, "field 'exitLogin'");
	}

	@Override
	public void unbind(T target) {
		target.aboutcColumns = null;
		target.accountSafe = null;
		target.updatePwd = null;
		target.clearCache = null;
		target.feedback = null;
		target.callCenter = null;
		target.settinglLyt = null;
		target.exitLogin = null;
	}
}
