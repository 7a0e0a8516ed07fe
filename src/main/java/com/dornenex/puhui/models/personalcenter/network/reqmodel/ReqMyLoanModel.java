package com.dornenex.puhui.models.personalcenter.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

/**
 * 请求参数 (PersonCenter_MyLoan). Each field sent is declared here: the sign and the form parts are
 * built from this class's own fields only.
 */
public class ReqMyLoanModel extends RequestModel {

    private String signType;
    private String token;
    private String userName;
    private String deviceSource;
    private String appVersion;
    private String timestamp;
    private String sign;

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setToken(String token) {
        this.token = token;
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

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
