/*
 * Carries the fields of a loan confirmation. It has the same user, amount, term and monthly
 * repayment strings as an application, plus order number, product number and source. Each has a
 * plain getter and setter.
 */
package com.dornenex.puhui.models.home.network.reqmodel;

public class ReqConfirmLoanBizDataModel {
    private String userName;
    private String applyMonthlyRepay;
    private String applyTerm;
    private String applyAmt;
    /**
     * The order number is only stored here, never generated or checked, so it is up to whoever
     * fills this object to supply it.
     */
    private String orderNo;
    private String productNo;
    /**
     * source is stored as given; no fixed set of values is enforced here.
     */
    private String source;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUserName() {
        return userName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getProductNo() {
        return productNo;
    }

    public String getSource() {
        return source;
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
