/*
 * Holds the borrowing figures to save against an order: order number, amount, term and monthly
 * repayment. All are strings with plain accessors and no validation.
 */
package com.dornenex.puhui.models.home.network.reqmodel;

public class ReqSaveBorrowBizDataModel {
    /**
     * Without an order number this object has nothing to tie the figures to; the setter still
     * accepts null.
     */
    private String orderNo;
    private String applyMonthlyRepay;
    private String applyTerm;
    private String applyAmt;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getApplyMonthlyRepay() {
        return applyMonthlyRepay;
    }

    public void setApplyMonthlyRepay(String applyMonthlyRepay) {
        this.applyMonthlyRepay = applyMonthlyRepay;
    }

    public String getApplyTerm() {
        return applyTerm;
    }

    public void setApplyTerm(String applyTerm) {
        this.applyTerm = applyTerm;
    }

    public String getApplyAmt() {
        return applyAmt;
    }

    public void setApplyAmt(String applyAmt) {
        this.applyAmt = applyAmt;
    }

}
