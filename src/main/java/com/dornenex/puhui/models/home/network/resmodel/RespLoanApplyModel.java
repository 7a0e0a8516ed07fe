/*
 * Holds the fields of one loan application as plain strings, each with a getter and setter that do
 * no checks or conversion. It extends ResponseModel and sits inside both loan detail data models,
 * which expose it through getLoanApply.
 */
package com.dornenex.puhui.models.home.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class RespLoanApplyModel extends ResponseModel {

    private String productNo;
    /**
     * Amounts, repayments and terms stay strings here. A caller that needs arithmetic must parse
     * them and handle null or non-numeric text itself.
     */
    private String applyAmt;
    private String appMonthlyRepay;
    private String orderNo;
    private String applyTerm;
    private String nextStep;

    public void setProductNo(String productNo){
        this.productNo=productNo;
    }

    public void setApplyAmt(String applyAmt){
        this.applyAmt=applyAmt;
    }

    public void setAppMonthlyRepay(String appMonthlyRepay){
        this.appMonthlyRepay=appMonthlyRepay;
    }

    public void setOrderNo(String orderNo){
        this.orderNo=orderNo;
    }

    public void setApplyTerm(String applyTerm){
        this.applyTerm=applyTerm;
    }

    public void setNextStep(String nextStep){
        this.nextStep=nextStep;
    }

    public String getProductNo(){
        return this.productNo;
    }

    public String getApplyAmt(){
        return this.applyAmt;
    }

    public String getAppMonthlyRepay(){
        return this.appMonthlyRepay;
    }

    public String getOrderNo(){
        return this.orderNo;
    }

    public String getApplyTerm(){
        return this.applyTerm;
    }

    public String getNextStep(){
        return this.nextStep;
    }

}
