/*
 * Carries a repayment of one order: orderNo, amount, planTerm and repayType, alongside user name,
 * token and the common fields. All values are Strings stored exactly as passed, so an amount of
 * "12.50" is kept as that text.
 */
package com.dornenex.puhui.models.personalcenter.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

/**
 * 请求参数 (PersonCenter_Repay). Each field sent is declared here: the sign and the form parts are
 * built from this class's own fields only.
 */
public class ReqRepayModel extends RequestModel {

    private String signType;
    private String token;
    private String orderNo;
    /**
     * Neither parsed nor range-checked here, so its format and decimal places are the caller's
     * choice.
     */
    private String amount;
    private String planTerm;
    private String userName;
    private String deviceSource;
    private String appVersion;
    private String repayType;
    /**
     * Only stored; setting amount or any other field after it leaves it out of step.
     */
    private String sign;

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPlanTerm(String planTerm) {
        this.planTerm = planTerm;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setDeviceSource(String deviceSource) {
        this.deviceSource = deviceSource;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setRepayType(String repayType) {
        this.repayType = repayType;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
