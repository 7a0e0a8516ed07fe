/*
 * Binds WorkStepApplyConfirmAty's fields to views in its inflated layout, and clears them again.
 * bind looks up each view by resource id through the Finder, casts it to the field's type and
 * assigns it straight into the target's package-visible fields. For the three term buttons and the
 * save button it also attaches a click listener that forwards to target.onClick. unbind nulls the
 * same fields, so the target keeps no view references after it. bind needs the target's content
 * view to exist already, because every lookup is required.
 */
package com.dornenex.puhui.models.home.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dornenex.puhui.R;

/**
 * Generic over T, so the same binder serves WorkStepApplyConfirmAty or any subclass of it.
 * ButterKnife.bind finds this class for the activity and calls bind with it.
 */
public class WorkStepApplyConfirmAty$$ViewBinder<T extends com.dornenex.puhui.models.home.ui.activity.WorkStepApplyConfirmAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup. It only has to hold the view until the
        // view is cast and, for the clickable ones, given a listener.
        View view;
        // findRequiredView fails with an exception naming the quoted field if the id is absent
        // from the layout, so a renamed or removed id stops binding here instead of leaving a null
        // field. The field name can differ from the id name (borrowingAmount against
        // borrowingAmountTxt); the quoted text follows the field.
        view = finder.findRequiredView(source, R.id.borrowingAmountTxt, "field 'borrowingAmount'");
        // castView converts to the field's declared type, TextView here. If the layout holds a
        // different widget at this id, binding fails at this point rather than at the view's first
        // use.
        target.borrowingAmount = finder.castView(view, R.id.borrowingAmountTxt, "field 'borrowingAmount'");
        view = finder.findRequiredView(source, R.id.borrowingTime, "field 'borrowingTime'");
        target.borrowingTime = finder.castView(view, R.id.borrowingTime, "field 'borrowingTime'");
        view = finder.findRequiredView(source, R.id.confirmNameTxt, "field 'confirmName'");
        target.confirmName = finder.castView(view, R.id.confirmNameTxt, "field 'confirmName'");
        view = finder.findRequiredView(source, R.id.confirmIdCardTxt, "field 'confirmIdCard'");
        target.confirmIdCard = finder.castView(view, R.id.confirmIdCardTxt, "field 'confirmIdCard'");
        view = finder.findRequiredView(source, R.id.confirmJob, "field 'confirmJob'");
        target.confirmJob = finder.castView(view, R.id.confirmJob, "field 'confirmJob'");
        view = finder.findRequiredView(source, R.id.confirmCurrentResidenceTxt, "field 'confirmCurrentResidence'");
        target.confirmCurrentResidence = finder.castView(view, R.id.confirmCurrentResidenceTxt, "field 'confirmCurrentResidence'");
        view = finder.findRequiredView(source, R.id.confirm_img_card_one, "field 'confirmImgCardOne'");
        target.confirmImgCardOne = finder.castView(view, R.id.confirm_img_card_one, "field 'confirmImgCardOne'");
        view = finder.findRequiredView(source, R.id.confirm_img_card_two, "field 'confirmImgCardTwo'");
        target.confirmImgCardTwo = finder.castView(view, R.id.confirm_img_card_two, "field 'confirmImgCardTwo'");
        view = finder.findRequiredView(source, R.id.confirm_img_card_three, "field 'confirmImgCardThree'");
        target.confirmImgCardThree = finder.castView(view, R.id.confirm_img_card_three, "field 'confirmImgCardThree'");
        view = finder.findRequiredView(source, R.id.confirm_stu_nameTxt, "field 'confirmStuName'");
        target.confirmStuName = finder.castView(view, R.id.confirm_stu_nameTxt, "field 'confirmStuName'");
        view = finder.findRequiredView(source, R.id.confirm_stu_educationalTxt, "field 'confirmStuEdu'");
        target.confirmStuEdu = finder.castView(view, R.id.confirm_stu_educationalTxt, "field 'confirmStuEdu'");
        view = finder.findRequiredView(source, R.id.confirm_stu_time, "field 'confirmStuTime'");
        target.confirmStuTime = finder.castView(view, R.id.confirm_stu_time, "field 'confirmStuTime'");
        view = finder.findRequiredView(source, R.id.confirm_schooladdresstxt, "field 'confirmStuAddress'");
        target.confirmStuAddress = finder.castView(view, R.id.confirm_schooladdresstxt, "field 'confirmStuAddress'");
        view = finder.findRequiredView(source, R.id.confirm_img_stu_one, "field 'confirmImgStuOne'");
        target.confirmImgStuOne = finder.castView(view, R.id.confirm_img_stu_one, "field 'confirmImgStuOne'");
        // The three authorization images go into fields named social, alipay and credit, not names
        // taken from their ids. Renaming either side must keep this pairing intact.
        view = finder.findRequiredView(source, R.id.confirm_img_authorization_one, "field 'social'");
        target.social = finder.castView(view, R.id.confirm_img_authorization_one, "field 'social'");
        view = finder.findRequiredView(source, R.id.confirm_img_authorization_two, "field 'alipay'");
        target.alipay = finder.castView(view, R.id.confirm_img_authorization_two, "field 'alipay'");
        view = finder.findRequiredView(source, R.id.confirm_img_authorization_three, "field 'credit'");
        target.credit = finder.castView(view, R.id.confirm_img_authorization_three, "field 'credit'");
        view = finder.findRequiredView(source, R.id.confirm_EmergencyContactTxt, "field 'confirmEmergencyContact'");
        target.confirmEmergencyContact = finder.castView(view, R.id.confirm_EmergencyContactTxt, "field 'confirmEmergencyContact'");
        view = finder.findRequiredView(source, R.id.confirm_ParentRelationTxt, "field 'confirmRelation'");
        target.confirmRelation = finder.castView(view, R.id.confirm_ParentRelationTxt, "field 'confirmRelation'");
        view = finder.findRequiredView(source, R.id.confirm_schooleEmergencyContact, "field 'confirmStuEmergencyContact'");
        target.confirmStuEmergencyContact = finder.castView(view, R.id.confirm_schooleEmergencyContact, "field 'confirmStuEmergencyContact'");
        view = finder.findRequiredView(source, R.id.confirm_schooleRelationTxt, "field 'confirmStuRelation'");
        target.confirmStuRelation = finder.castView(view, R.id.confirm_schooleRelationTxt, "field 'confirmStuRelation'");
        view = finder.findRequiredView(source, R.id.cb_borronwing_agrement, "field 'ckBox'");
        target.ckBox = finder.castView(view, R.id.cb_borronwing_agrement, "field 'ckBox'");
        view = finder.findRequiredView(source, R.id.apply_stuBtn, "field 'applyBtn'");
        target.applyBtn = finder.castView(view, R.id.apply_stuBtn, "field 'applyBtn'");
        view = finder.findRequiredView(source, R.id.cancel_apply_stuBtn, "field 'cancelApplyBtn'");
        target.cancelApplyBtn = finder.castView(view, R.id.cancel_apply_stuBtn, "field 'cancelApplyBtn'");
        view = finder.findRequiredView(source, R.id.borrowLLyt, "field 'showBorrow'");
        target.showBorrow = finder.castView(view, R.id.borrowLLyt, "field 'showBorrow'");
        view = finder.findRequiredView(source, R.id.imgconfirmarrows, "field 'imgconfirmarrows'");
        target.imgconfirmarrows = finder.castView(view, R.id.imgconfirmarrows, "field 'imgconfirmarrows'");
        view = finder.findRequiredView(source, R.id.updateBorrowLLyt, "field 'updateBorrowLLyt'");
        target.updateBorrowLLyt = finder.castView(view, R.id.updateBorrowLLyt, "field 'updateBorrowLLyt'");
        view = finder.findRequiredView(source, R.id.home_loanSBbar_Payroll, "field 'loanSBbarPayroll'");
        target.loanSBbarPayroll = finder.castView(view, R.id.home_loanSBbar_Payroll, "field 'loanSBbarPayroll'");
        view = finder.findRequiredView(source, R.id.payrollLLyt, "field 'payrollLLyt'");
        target.payrollLLyt = finder.castView(view, R.id.payrollLLyt, "field 'payrollLLyt'");
        // The description names both the field and onClick because this one view serves both. A
        // missing view here breaks the field assignment and the click handling together.
        view = finder.findRequiredView(source, R.id.sixCircle, "field 'sixCircle' and method 'onClick'");
        target.sixCircle = finder.castView(view, R.id.sixCircle, "field 'sixCircle'");
        // DebouncingOnClickListener drops a second click that arrives before clicking is
        // re-enabled on the main thread. A fast double tap on a term button therefore reaches
        // onClick once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                // All four listeners call the same target.onClick, which tells the buttons apart
                // by v.getId(). The apply, cancel and borrow-row views are not registered here;
                // the activity sets their listeners itself.
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.nineCircle, "field 'nineCircle' and method 'onClick'");
        target.nineCircle = finder.castView(view, R.id.nineCircle, "field 'nineCircle'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.TwelveCircle, "field 'twelveCircle' and method 'onClick'");
        target.twelveCircle = finder.castView(view, R.id.TwelveCircle, "field 'twelveCircle'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.applyMonthlyRepay, "field 'applyMonthlyRepay'");
        target.applyMonthlyRepay = finder.castView(view, R.id.applyMonthlyRepay, "field 'applyMonthlyRepay'");
        // saveBorrow gets the same forwarding listener, so a tap on it reaches the activity's
        // save-request branch in onClick.
        view = finder.findRequiredView(source, R.id.saveBorrow, "field 'saveBorrow' and method 'onClick'");
        target.saveBorrow = finder.castView(view, R.id.saveBorrow, "field 'saveBorrow'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(final T target) {
        // Every field assigned in bind is reset to null here, so the target no longer holds its
        // views. A field added to bind needs a matching line in this list.
        target.borrowingAmount = null;
        target.borrowingTime = null;
        target.confirmName = null;
        target.confirmIdCard = null;
        target.confirmJob = null;
        target.confirmCurrentResidence = null;
        target.confirmImgCardOne = null;
        target.confirmImgCardTwo = null;
        target.confirmImgCardThree = null;
        target.confirmStuName = null;
        target.confirmStuEdu = null;
        target.confirmStuTime = null;
        target.confirmStuAddress = null;
        target.confirmImgStuOne = null;
        target.social = null;
        target.alipay = null;
        target.credit = null;
        target.confirmEmergencyContact = null;
        target.confirmRelation = null;
        target.confirmStuEmergencyContact = null;
        target.confirmStuRelation = null;
        target.ckBox = null;
        target.applyBtn = null;
        target.cancelApplyBtn = null;
        target.showBorrow = null;
        target.imgconfirmarrows = null;
        target.updateBorrowLLyt = null;
        target.loanSBbarPayroll = null;
        target.payrollLLyt = null;
        target.sixCircle = null;
        target.nineCircle = null;
        target.twelveCircle = null;
        target.applyMonthlyRepay = null;
        target.saveBorrow = null;
    }
}
