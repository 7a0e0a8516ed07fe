package com.dornenex.puhui.models.makemoney.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

/**
 * 请求参数 (userInfo). Each field sent is declared here: the sign and the form parts are built from
 * this class's own fields only.
 */
public class ReqShareModel extends RequestModel {

    private String deviceSource;
    private String signType;
    private String appVersion;
    private String token;
    private String userName;
    private String sign;

    public void setDeviceSource(String deviceSource) {
        this.deviceSource = deviceSource;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
