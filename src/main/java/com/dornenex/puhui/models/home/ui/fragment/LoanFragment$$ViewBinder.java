/*
 * Looks up each view by id in the source layout, casts it, and stores it in the matching
 * LoanFragment field. It also sends clicks on the four row layouts and on openLoanTxt to the
 * fragment's onClick. bind must run before the fragment reads any of these fields, and unbind sets
 * them back to null so the fragment keeps no views once its view is gone.
 */
package com.dornenex.puhui.models.home.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dornenex.puhui.R;

public class LoanFragment$$ViewBinder<T extends LoanFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the description string when the id is absent from the
        // layout, so a missing row is reported by name and never leaves a null field behind.
        view = finder.findRequiredView(source, R.id.workLLyt, "field 'workLLyt' and method 'onClick'");
        target.workLLyt = finder.castView(view, R.id.workLLyt, "field 'workLLyt'");
        // The same looked-up view fills the field and receives the listener, so each row needs
        // only one lookup; every listener forwards the clicked view to the single onClick, which
        // tells the rows apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Radio buttons are bound without a listener, so a tap reaches the fragment only through
        // the row layout that holds the button.
        target.workRb = finder.castView(finder.findRequiredView(source, R.id.workRb, "field 'workRb'"), R.id.workRb, "field 'workRb'");
        view = finder.findRequiredView(source, R.id.stuLLyt, "field 'stuLLyt' and method 'onClick'");
        target.stuLLyt = finder.castView(view, R.id.stuLLyt, "field 'stuLLyt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.stuRb = finder.castView(finder.findRequiredView(source, R.id.stuRb, "field 'stuRb'"), R.id.stuRb, "field 'stuRb'");
        view = finder.findRequiredView(source, R.id.companyLLyt, "field 'companyLLyt' and method 'onClick'");
        target.companyLLyt = finder.castView(view, R.id.companyLLyt, "field 'companyLLyt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.companyRb = finder.castView(finder.findRequiredView(source, R.id.companyRb, "field 'companyRb'"), R.id.companyRb, "field 'companyRb'");
        view = finder.findRequiredView(source, R.id.householdLLyt, "field 'householdLLyt' and method 'onClick'");
        target.householdLLyt = finder.castView(view, R.id.householdLLyt, "field 'householdLLyt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.houseRb = finder.castView(finder.findRequiredView(source, R.id.houseRb, "field 'houseRb'"), R.id.houseRb, "field 'houseRb'");
        target.hopeloanMoney = finder.castView(finder.findRequiredView(source, R.id.hopeLoadMoney, "field 'hopeloanMoney'"), R.id.hopeLoadMoney, "field 'hopeloanMoney'");
        // Both seek bars are bound and stay in the layout; the fragment switches their visibility
        // depending on the chosen identity.
        target.loanSBbar = finder.castView(finder.findRequiredView(source, R.id.home_loanSBbar_Payroll, "field 'loanSBbar'"), R.id.home_loanSBbar_Payroll, "field 'loanSBbar'");
        target.loanSBbarStu = finder.castView(finder.findRequiredView(source, R.id.home_loanSBbar_Stu, "field 'loanSBbarStu'"), R.id.home_loanSBbar_Stu, "field 'loanSBbarStu'");
        target.gdvLoanTerm = finder.castView(finder.findRequiredView(source, R.id.gdvloanTerm, "field 'gdvLoanTerm'"), R.id.gdvloanTerm, "field 'gdvLoanTerm'");
        // openLoanTxt only gets a click listener and is not kept in a field, which is why unbind
        // has nothing of its own to clear.
        view = finder.findRequiredView(source, R.id.openLoanTxt, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nulls the twelve fields that bind assigned; the click listeners set in bind stay attached to
     * their views.
     */
    @Override public void unbind(T target) {
        target.workLLyt = null;
        target.workRb = null;
        target.stuLLyt = null;
        target.stuRb = null;
        target.companyLLyt = null;
        target.companyRb = null;
        target.householdLLyt = null;
        target.houseRb = null;
        target.hopeloanMoney = null;
        target.loanSBbar = null;
        target.loanSBbarStu = null;
        target.gdvLoanTerm = null;
    }
}
