/*
 * Carries three loan application values, the monthly repayment, the term and the amount, as plain
 * strings through matching getter and setter pairs.
 */
package com.dornenex.puhui.models.home.network.reqmodel;

/**
 * Amounts are kept as text, so any sum or comparison needs the caller to parse them first.
 */
public class ReqWorkStepOneLoanApplyModel { private String applyMonthlyRepay; private String applyTerm; private String applyAmt; public String getApplyMonthlyRepay() {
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
