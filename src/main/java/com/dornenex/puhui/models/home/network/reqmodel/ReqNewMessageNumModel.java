package com.dornenex.puhui.models.home.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

/**
 * 请求参数 (Home_NewMessageNum). Each field sent is declared here: the sign and the form parts are
 * built from this class's own fields only.
 */
public class ReqNewMessageNumModel extends RequestModel {

    private String token;
    private String userName;
    private String signType;
    private String appVersion;
    private String deviceSource;
    private String sign;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSignType(String signType) {
        this.signType = signType;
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
