/*
 * Holds the parameters of the bindCardcheckSms request: userBankId, serviceCode, payerMobNo and
 * verifyCode, along with the session fields shared with the other request models. Like its
 * siblings it offers setters only, so each value is picked up from the field itself. Renaming or
 * dropping a field therefore changes what is sent, and a field never set stays null.
 */
package com.dornenex.puhui.models.makemoney.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

/**
 * 请求参数 (bindCardcheckSms). Each field sent is declared here: the sign and the form parts are
 * built from this class's own fields only.
 */
public class ReqBindCardcheckSms extends RequestModel {

    private String userName;
    private String appVersion;
    private String deviceSource;
    private String signType;
    private String token;
    private String userBankId;
    private String serviceCode;
    private String payerMobNo;
    private String verifyCode;
    private String sign;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceSource(String deviceSource) {
        this.deviceSource = deviceSource;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserBankId(String userBankId) {
        this.userBankId = userBankId;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setPayerMobNo(String payerMobNo) {
        this.payerMobNo = payerMobNo;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
