package com.dornenex.puhui.models.personalcenter.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

/**
 * 请求参数 (PersonCenter_ForGetPwd). Each field sent is declared here: the sign and the form parts
 * are built from this class's own fields only.
 */
public class ReqForGetPwdModel extends RequestModel {

    private String signType;
    private String userName;
    private String verificationcode;
    private String password;
    private String appVersion;
    private String deviceSource;
    private String sign;

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVerificationcode(String verificationcode) {
        this.verificationcode = verificationcode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceSource(String deviceSource) {
        this.deviceSource = deviceSource;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
