/*
 * Carries the parameters of an SMS-code check: the user, phone, service code and the code typed,
 * plus the app version, device source, token and signature fields. Each setter only stores its
 * String argument, with no validation, trimming or default. There is no getter, so a field that is
 * never set stays null.
 */
package com.dornenex.puhui.models.makemoney.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

/**
 * 请求参数 (checkSmsCode). Each field sent is declared here: the sign and the form parts are built
 * from this class's own fields only.
 */
public class ReqCheckSmsCode extends RequestModel {

    private String userName;
    private String appVersion;
    private String deviceSource;
    private String phone;
    private String serviceCode;
    private String signType;
    /**
     * The code to check is kept as text, so any leading zeros stay as typed.
     */
    private String smsCode;
    private String token;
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

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
