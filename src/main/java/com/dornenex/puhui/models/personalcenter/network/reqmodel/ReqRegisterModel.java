package com.dornenex.puhui.models.personalcenter.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

/**
 * 请求参数 (PersonCenter_UserRegister). Each field sent is declared here: the sign and the form parts
 * are built from this class's own fields only.
 */
public class ReqRegisterModel extends RequestModel {

    private String signType;
    private String userName;
    private String password;
    private String verificationcode;
    private String messageToken;
    private String deviceType;
    private String sign;

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerificationcode(String verificationcode) {
        this.verificationcode = verificationcode;
    }

    public void setMessageToken(String messageToken) {
        this.messageToken = messageToken;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
