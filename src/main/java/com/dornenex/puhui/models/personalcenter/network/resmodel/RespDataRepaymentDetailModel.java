/*
 * Holds the repayment detail for one plan term as sent by the server: the due date, paid and
 * unpaid totals, a status, a breakdown of principal, interest and several fees, and a server
 * timestamp. Every value, including each amount, is kept as a String, so callers must parse before
 * doing arithmetic or comparing. The class only extends ResponseModel and exposes paired getters
 * and setters, with no checks or conversion.
 */
package com.dornenex.puhui.models.personalcenter.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 还款详情参数实体类
 */
public class RespDataRepaymentDetailModel extends ResponseModel {

    //还款日期
    private String planDate;
    //未还金额
    private String notrealAmtTotal;
    //已还金额
    private String realAmtTotal;
    //状态
    private String status;
    //还款本金
    private String Principal;
    //利息

    private String Interest;
    //罚息
    private String FineFee;
    //管理费
    private String ManageFee;
    //审核费
    private String AuditFee;
    //手续费
    private String HandFee;
    //服务费
    private String ServiceFee;
    //期数
    private String planTerm;

    //服务器时间戳
    private String timestamp;

    public String getPlanDate() {
        return planDate;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    /**
     * notrealAmtTotal and realAmtTotal are independent strings, and nothing here keeps them
     * consistent with each other or with the fee breakdown.
     */
    public String getNotrealAmtTotal() {
        return notrealAmtTotal;
    }

    public void setNotrealAmtTotal(String notrealAmtTotal) {
        this.notrealAmtTotal = notrealAmtTotal;
    }

    public String getRealAmtTotal() {
        return realAmtTotal;
    }

    public void setRealAmtTotal(String realAmtTotal) {
        this.realAmtTotal = realAmtTotal;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPrincipal() {
        return Principal;
    }

    /**
     * Principal and the other capitalized fields are assigned without this because the lowercase
     * parameter name differs from the field; renaming the parameter to match the field would make
     * the line assign the parameter to itself.
     */
    public void setPrincipal(String principal) {
        Principal = principal;
    }

    public String getInterest() {
        return Interest;
    }

    public void setInterest(String interest) {
        Interest = interest;
    }

    public String getFineFee() {
        return FineFee;
    }

    public void setFineFee(String fineFee) {
        FineFee = fineFee;
    }

    public String getManageFee() {
        return ManageFee;
    }

    public void setManageFee(String manageFee) {
        ManageFee = manageFee;
    }

    public String getAuditFee() {
        return AuditFee;
    }

    public void setAuditFee(String auditFee) {
        AuditFee = auditFee;
    }

    public String getHandFee() {
        return HandFee;
    }

    public void setHandFee(String handFee) {
        HandFee = handFee;
    }

    public String getServiceFee() {
        return ServiceFee;
    }

    public void setServiceFee(String serviceFee) {
        ServiceFee = serviceFee;
    }

    public String getPlanTerm() {
        return planTerm;
    }

    public void setPlanTerm(String planTerm) {
        this.planTerm = planTerm;
    }

    /**
     * timestamp is stored exactly as received and is never converted to a date here.
     */
    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
