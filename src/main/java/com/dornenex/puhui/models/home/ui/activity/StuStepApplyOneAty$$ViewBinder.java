/*
 * Finds each view of the activity's layout by id in `source`, casts it to the type of the matching
 * activity field and stores it there. The seven period buttons also get a click listener that
 * forwards to the activity's `onClick`. `unbind` clears the same fields. `bind` has to run after
 * the layout is inflated, since every lookup goes through the views already present in `source`.
 */
package com.dornenex.puhui.models.home.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dornenex.puhui.R;

/**
 * Typed on the activity so it can assign the activity's package-private view fields directly,
 * without reflection.
 */
public class StuStepApplyOneAty$$ViewBinder<T extends com.dornenex.puhui.models.home.ui.activity.StuStepApplyOneAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each found view is only needed until it
        // has been cast and stored.
        View view;
        // `findRequiredView` throws when the id is absent from the layout, using the quoted
        // description in its message, so a layout without this id fails at bind time rather than
        // later.
        view = finder.findRequiredView(source, R.id.borrowingAmountTxt, "field 'borrowingAmount'");
        // `castView` converts the found view to the field's declared type; a type mismatch between
        // the layout and the field fails here with the same description.
        target.borrowingAmount = finder.castView(view, R.id.borrowingAmountTxt, "field 'borrowingAmount'");
        view = finder.findRequiredView(source, R.id.borrowingTime, "field 'borrowingTime'");
        target.borrowingTime = finder.castView(view, R.id.borrowingTime, "field 'borrowingTime'");
        // The field name differs from the id here, so this field is renamed through the `@Bind`
        // annotation, not by matching names.
        view = finder.findRequiredView(source, R.id.borrowLLyt, "field 'showBorrow'");
        target.showBorrow = finder.castView(view, R.id.borrowLLyt, "field 'showBorrow'");
        view = finder.findRequiredView(source, R.id.imgconfirmarrows, "field 'imgconfirmarrows'");
        target.imgconfirmarrows = finder.castView(view, R.id.imgconfirmarrows, "field 'imgconfirmarrows'");
        view = finder.findRequiredView(source, R.id.updateBorrowLLyt, "field 'updateBorrowLLyt'");
        target.updateBorrowLLyt = finder.castView(view, R.id.updateBorrowLLyt, "field 'updateBorrowLLyt'");
        view = finder.findRequiredView(source, R.id.home_loanSBbar_Stu, "field 'loanSBbarStu'");
        target.loanSBbarStu = finder.castView(view, R.id.home_loanSBbar_Stu, "field 'loanSBbarStu'");
        view = finder.findRequiredView(source, R.id.stulimitLLyt, "field 'stulimitLLyt'");
        target.stulimitLLyt = finder.castView(view, R.id.stulimitLLyt, "field 'stulimitLLyt'");
        // The description names both the field and the handler, because this one view is used
        // twice: stored in a field and wired to `onClick`.
        view = finder.findRequiredView(source, R.id.oneCircelStu, "field 'oneCircleStu' and method 'onClick'");
        target.oneCircleStu = finder.castView(view, R.id.oneCircelStu, "field 'oneCircleStu'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All seven period buttons end in the same `onClick`, which tells them apart by
                // view id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.twoCircelStu, "field 'twoCircleStu' and method 'onClick'");
        target.twoCircleStu = finder.castView(view, R.id.twoCircelStu, "field 'twoCircleStu'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.threeCircelStu, "field 'threeCircleStu' and method 'onClick'");
        target.threeCircleStu = finder.castView(view, R.id.threeCircelStu, "field 'threeCircleStu'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fourCircelStu, "field 'fourCircleStu' and method 'onClick'");
        target.fourCircleStu = finder.castView(view, R.id.fourCircelStu, "field 'fourCircleStu'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fiveCircelStu, "field 'fiveCircleStu' and method 'onClick'");
        target.fiveCircleStu = finder.castView(view, R.id.fiveCircelStu, "field 'fiveCircleStu'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sixCircelStu, "field 'sixCircleStu' and method 'onClick'");
        target.sixCircleStu = finder.castView(view, R.id.sixCircelStu, "field 'sixCircleStu'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Twelve months is the last period button after six; there are no buttons between them.
        view = finder.findRequiredView(source, R.id.twelveCircelStu, "field 'twelveCircleStu' and method 'onClick'");
        target.twelveCircleStu = finder.castView(view, R.id.twelveCircelStu, "field 'twelveCircleStu'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.applyMonthlyRepay, "field 'applyMonthlyRepay'");
        target.applyMonthlyRepay = finder.castView(view, R.id.applyMonthlyRepay, "field 'applyMonthlyRepay'");
    }

    /**
     * `unbind` must null exactly the fields that `bind` assigned, so that the activity keeps no
     * view references after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.borrowingAmount = null;
        target.borrowingTime = null;
        target.showBorrow = null;
        target.imgconfirmarrows = null;
        target.updateBorrowLLyt = null;
        target.loanSBbarStu = null;
        target.stulimitLLyt = null;
        target.oneCircleStu = null;
        target.twoCircleStu = null;
        target.threeCircleStu = null;
        target.fourCircleStu = null;
        target.fiveCircleStu = null;
        target.sixCircleStu = null;
        target.twelveCircleStu = null;
        target.applyMonthlyRepay = null;
    }
}
