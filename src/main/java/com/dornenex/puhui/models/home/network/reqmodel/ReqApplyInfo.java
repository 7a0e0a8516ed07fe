/*
 * Holds the string parameters of the product-detail apply call, set only through setters since no
 * getters exist, so adding, removing or renaming a field changes what is sent and what is signed.
 */
package com.dornenex.puhui.models.home.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

/**
 * 请求参数 (Home_ProdectDetailApplyInfo). Each field sent is declared here: the sign and the form
 * parts are built from this class's own fields only.
 */
public class ReqApplyInfo extends RequestModel {

    private String appId;
    private String token;
    private String userName;
    private String deviceSource;
    private String appVersion;
    private String bizData;
    private String signType;
    /**
     * Compute sign from the other fields only after they hold their final values; setting any
     * field afterwards leaves the sign out of step with the data sent.
     */
    private String sign;

    public void setAppId(String appId) {
        this.appId = appId;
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

    public void setBizData(String bizData) {
        this.bizData = bizData;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
