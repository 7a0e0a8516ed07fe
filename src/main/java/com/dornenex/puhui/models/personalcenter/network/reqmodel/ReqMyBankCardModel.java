package com.dornenex.puhui.models.personalcenter.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

/**
 * 请求参数 (PersonCenter_my_bank_card). Each field sent is declared here: the sign and the form parts
 * are built from this class's own fields only.
 */
public class ReqMyBankCardModel extends RequestModel {

    private String signType;
    private String appId;
    private String userName;
    private String token;
    private String deviceSource;
    private String appVersion;
    private String sign;

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDeviceSource(String deviceSource) {
        this.deviceSource = deviceSource;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
