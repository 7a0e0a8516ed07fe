/*
 * Holds a loan application as plain strings: product number, user name, amount, term and monthly
 * repayment. Each field has a getter and a setter that store values as given, so null or empty
 * values pass through unchanged.
 */
package com.dornenex.puhui.models.home.network.reqmodel;

public class ReqBizDataApplyInfo {
    private String productNo;
    private String userName;
    /**
     * The money and term fields are text like the others; nothing here parses or range-checks
     * them.
     */
    private String applyMonthlyRepay;
    private String applyTerm;
    private String applyAmt;

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setApplyMonthlyRepay(String applyMonthlyRepay) {
        this.applyMonthlyRepay = applyMonthlyRepay;
    }

    public void setApplyTerm(String applyTerm) {
        this.applyTerm = applyTerm;
    }

    public void setApplyAmt(String applyAmt) {
        this.applyAmt = applyAmt;
    }

    public String getProductNo() {
        return productNo;
    }

    public String getUserName() {
        return userName;
    }

    public String getApplyMonthlyRepay() {
        return applyMonthlyRepay;
    }

    public String getApplyTerm() {
        return applyTerm;
    }

    public String getApplyAmt() {
        return applyAmt;
    }

}
