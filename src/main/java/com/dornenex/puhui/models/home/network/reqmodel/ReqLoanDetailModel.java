package com.dornenex.puhui.models.home.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

/**
 * 请求参数 (Home_StuLoanDetail). Each field sent is declared here: the sign and the form parts are
 * built from this class's own fields only.
 */
public class ReqLoanDetailModel extends RequestModel {

    private String signType;
    private String orderNo;
    private String userName;
    private String token;
    private String appVersion;
    private String deviceSource;
    private String sign;

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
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

    public void setDeviceSource(String deviceSource) {
        this.deviceSource = deviceSource;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
