/*
 * Holds the parameters for binding a bank card: the card number, payer name, payer mobile,
 * certificate number and bank id, plus the session fields shared with the other request models.
 * The class has only setters, so nothing here reads the values, and they reach the request through
 * the declared fields. Adding, removing or renaming a field therefore changes what is sent. A
 * field left unset stays null.
 */
package com.dornenex.puhui.models.makemoney.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

/**
 * 请求参数 (bindBankCard). Each field sent is declared here: the sign and the form parts are built
 * from this class's own fields only.
 */
public class ReqBindBankCard extends RequestModel {

    private String bankCardNo;
    private String payerName;
    private String payerMobNo;
    private String certNo;
    private String bankId;
    private String userName;
    private String appVersion;
    private String deviceSource;
    private String signType;
    private String token;
    private String sign;

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public void setPayerMobNo(String payerMobNo) {
        this.payerMobNo = payerMobNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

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

    public void setSign(String sign) {
        this.sign = sign;
    }
}
