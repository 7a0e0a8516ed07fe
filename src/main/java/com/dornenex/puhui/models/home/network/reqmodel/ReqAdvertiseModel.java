package com.dornenex.puhui.models.home.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

/**
 * 请求参数 (Home_GetAdvertiseByType). Each field sent is declared here: the sign and the form parts
 * are built from this class's own fields only.
 */
public class ReqAdvertiseModel extends RequestModel {

    private String advertiseType;
    private String appVersion;
    private String signType;
    private String deviceSource;
    private String userName;
    private String sign;

    public void setAdvertiseType(String advertiseType) {
        this.advertiseType = advertiseType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setDeviceSource(String deviceSource) {
        this.deviceSource = deviceSource;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
