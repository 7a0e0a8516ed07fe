/*
 * Connects the StuStepConfirmAty screen's view fields to the views of its inflated layout, and
 * detaches them again. bind looks up each layout id in the source it is given, casts the view to
 * the field's declared type and stores it on the target. Seven period buttons and the saveBorrow
 * button also get a debouncing click listener that forwards to target.onClick. unbind sets the
 * same thirty-six fields back to null. Every lookup is required, so bind has to run once the
 * layout holding all these ids has been set.
 */
package com.dornenex.puhui.models.home.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dornenex.puhui.R;

public class StuStepConfirmAty$$ViewBinder<T extends com.dornenex.puhui.models.home.ui.activity.StuStepConfirmAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Reached through ButterKnife.bind. For the activity's own ButterKnife.bind(this) call, source
   * is the activity itself, and the Finder decides how the views are searched for. Fields are
   * filled in the order written, so an exception part way through leaves the earlier fields
   * assigned and the later ones still unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup. It holds the view found most recently, so each setOnClickListener
    // call below attaches to the view found just before it.
    View view;
    // The third argument is only text for the exception raised when the id is missing from the
    // layout, so findRequiredView does not hand back null. The layout id (borrowingAmountTxt) and
    // the field name (borrowingAmount) differ, and it is the id that is searched for.
    view = finder.findRequiredView(source, R.id.borrowingAmountTxt, "field 'borrowingAmount'");
    // castView casts to the field's declared type, TextView here. A view of another type makes it
    // throw with the same description text, which names the field that failed.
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
    view = finder.findRequiredView(source, R.id.confirm_img_stu_two, "field 'confirmImgStuTwo'");
    target.confirmImgStuTwo = finder.castView(view, R.id.confirm_img_stu_two, "field 'confirmImgStuTwo'");
    view = finder.findRequiredView(source, R.id.confirm_EmergencyContactTxt, "field 'confirmEmergencyContact'");
    target.confirmEmergencyContact = finder.castView(view, R.id.confirm_EmergencyContactTxt, "field 'confirmEmergencyContact'");
    view = finder.findRequiredView(source, R.id.confirm_ParentRelationTxt, "field 'confirmRelation'");
    target.confirmRelation = finder.castView(view, R.id.confirm_ParentRelationTxt, "field 'confirmRelation'");
    view = finder.findRequiredView(source, R.id.confirm_schooleEmergencyContact, "field 'confirmStuEmergencyContact'");
    target.confirmStuEmergencyContact = finder.castView(view, R.id.confirm_schooleEmergencyContact, "field 'confirmStuEmergencyContact'");
    view = finder.findRequiredView(source, R.id.confirm_schooleRelationTxt, "field 'confirmStuRelation'");
    target.confirmStuRelation = finder.castView(view, R.id.confirm_schooleRelationTxt, "field 'confirmStuRelation'");
    // ckBox decides whether the activity's apply button sends anything: while it is unchecked,
    // onClick only shows a toast.
    view = finder.findRequiredView(source, R.id.cb_borronwing_agrement, "field 'ckBox'");
    target.ckBox = finder.castView(view, R.id.cb_borronwing_agrement, "field 'ckBox'");
    view = finder.findRequiredView(source, R.id.apply_stuBtn, "field 'applyBtn'");
    target.applyBtn = finder.castView(view, R.id.apply_stuBtn, "field 'applyBtn'");
    view = finder.findRequiredView(source, R.id.cancel_apply_stuBtn, "field 'cancelApplyBtn'");
    target.cancelApplyBtn = finder.castView(view, R.id.cancel_apply_stuBtn, "field 'cancelApplyBtn'");
    // The activity registers its own click listener on this row in onCreate, so no listener is
    // attached here.
    view = finder.findRequiredView(source, R.id.borrowLLyt, "field 'showBorrow'");
    target.showBorrow = finder.castView(view, R.id.borrowLLyt, "field 'showBorrow'");
    view = finder.findRequiredView(source, R.id.imgconfirmarrows, "field 'imgconfirmarrows'");
    target.imgconfirmarrows = finder.castView(view, R.id.imgconfirmarrows, "field 'imgconfirmarrows'");
    view = finder.findRequiredView(source, R.id.updateBorrowLLyt, "field 'updateBorrowLLyt'");
    target.updateBorrowLLyt = finder.castView(view, R.id.updateBorrowLLyt, "field 'updateBorrowLLyt'");
    // Only the reference is stored here. The activity sets the range, the starting progress and
    // the change listener itself after binding.
    view = finder.findRequiredView(source, R.id.home_loanSBbar_Stu, "field 'loanSBbarStu'");
    target.loanSBbarStu = finder.castView(view, R.id.home_loanSBbar_Stu, "field 'loanSBbarStu'");
    view = finder.findRequiredView(source, R.id.stuLLyt, "field 'stuLLyt'");
    target.stuLLyt = finder.castView(view, R.id.stuLLyt, "field 'stuLLyt'");
    // The description mentions method 'onClick' because this view also gets a listener below. The
    // cast on the next line uses the shorter, field-only text.
    view = finder.findRequiredView(source, R.id.oneCircelStu, "field 'oneCircleStu' and method 'onClick'");
    target.oneCircleStu = finder.castView(view, R.id.oneCircelStu, "field 'oneCircleStu'");
    // DebouncingOnClickListener ignores a click that arrives before the re-enable posted by the
    // previous click has run on the main thread, so a fast double tap reaches onClick once. The
    // seven period buttons and saveBorrow all forward to the same target.onClick, which tells them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // p0 is the view that was clicked. Passing it on lets the activity's onClick switch on its
      // id.
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.twoCircelStu, "field 'twoCircleStu' and method 'onClick'");
    target.twoCircleStu = finder.castView(view, R.id.twoCircelStu, "field 'twoCircleStu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.threeCircelStu, "field 'threeCircleStu' and method 'onClick'");
    target.threeCircleStu = finder.castView(view, R.id.threeCircelStu, "field 'threeCircleStu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fourCircelStu, "field 'fourCircleStu' and method 'onClick'");
    target.fourCircleStu = finder.castView(view, R.id.fourCircelStu, "field 'fourCircleStu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fiveCircelStu, "field 'fiveCircleStu' and method 'onClick'");
    target.fiveCircleStu = finder.castView(view, R.id.fiveCircelStu, "field 'fiveCircleStu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sixCircelStu, "field 'sixCircleStu' and method 'onClick'");
    target.sixCircleStu = finder.castView(view, R.id.sixCircelStu, "field 'sixCircleStu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Twelve months is the only period above six that has a button; the layout offers no choice
    // between seven and eleven.
    view = finder.findRequiredView(source, R.id.twelveCircelStu, "field 'twelveCircleStu' and method 'onClick'");
    target.twelveCircleStu = finder.castView(view, R.id.twelveCircelStu, "field 'twelveCircleStu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only view for the monthly repayment, so it gets no listener.
    view = finder.findRequiredView(source, R.id.applyMonthlyRepay, "field 'applyMonthlyRepay'");
    target.applyMonthlyRepay = finder.castView(view, R.id.applyMonthlyRepay, "field 'applyMonthlyRepay'");
    // saveBorrow gets the same debounced forwarding. In the activity this click sends the modify
    // request with the stored amount and period.
    view = finder.findRequiredView(source, R.id.saveBorrow, "field 'saveBorrow' and method 'onClick'");
    target.saveBorrow = finder.castView(view, R.id.saveBorrow, "field 'saveBorrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field that bind assigned, in the same order, so the target keeps no references to
   * the layout's views. The click listeners already set on the views are not touched here.
   */
  @Override public void unbind(T target) {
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
    target.confirmImgStuTwo = null;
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
    target.loanSBbarStu = null;
    target.stuLLyt = null;
    target.oneCircleStu = null;
    target.twoCircleStu = null;
    target.threeCircleStu = null;
    target.fourCircleStu = null;
    target.fiveCircleStu = null;
    target.sixCircleStu = null;
    target.twelveCircleStu = null;
    target.applyMonthlyRepay = null;
    target.saveBorrow = null;
  }
}
