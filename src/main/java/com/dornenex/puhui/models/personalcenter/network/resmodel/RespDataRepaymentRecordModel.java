/*
 * Holds one repayment record from the server: the term, status, type, amount, date and a server
 * timestamp. All six values are Strings set and read through plain accessors, so callers must
 * parse the amount and interpret the status and type themselves; the class keeps no rules of its
 * own beyond extending ResponseModel.
 */
package com.dornenex.puhui.models.personalcenter.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 还款记录参数实体类
 */
public class RespDataRepaymentRecordModel extends ResponseModel {
    //还款期数
    private String repayTerm;
    //还款状态
    private String repayStatus;
    //还款类型
    private String repayType;
    //还款金额
    private String repayAmount;
    //还款日期
    private String repayDate;

    //服务器时间戳
    private String timestamp;

    public String getRepayTerm() {
        return repayTerm;
    }

    public void setRepayTerm(String repayTerm) {
        this.repayTerm = repayTerm;
    }

    public String getRepayStatus() {
        return repayStatus;
    }

    public void setRepayStatus(String repayStatus) {
        this.repayStatus = repayStatus;
    }

    public String getRepayType() {
        return repayType;
    }

    public void setRepayType(String repayType) {
        this.repayType = repayType;
    }

    /**
     * repayAmount stays a String, so its formatting, such as decimal places, is whatever the
     * server sent.
     */
    public String getRepayAmount() {
        return repayAmount;
    }

    public void setRepayAmount(String repayAmount) {
        this.repayAmount = repayAmount;
    }

    public String getRepayDate() {
        return repayDate;
    }

    public void setRepayDate(String repayDate) {
        this.repayDate = repayDate;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
