package com.dornenex.puhui.models.more.network.reqmodel;

import com.dornenex.puhui.bases.newwork.reqmodel.BaseRequestModel;

/**
 * 请求参数 (setPwd). Each field sent is declared here: the sign and the form parts are built from
 * this class's own fields only.
 */
public class ReqSetLoginPwdModel extends BaseRequestModel {

    private String deviceSource;
    private String signType;
    private String userName;
    private String token;
    private String appVersion;
    private String password;
    private String sign;

    public void setDeviceSource(String deviceSource) {
        this.deviceSource = deviceSource;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
