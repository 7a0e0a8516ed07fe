/*
 * Holds the string parameters of the fourth payroll apply step, with the same eight fields as the
 * other step models; the step's content arrives as the prebuilt bizData string.
 */
package com.dornenex.puhui.models.home.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

/**
 * 请求参数 (Home_WorkStepApplyFour). Each field sent is declared here: the sign and the form parts
 * are built from this class's own fields only.
 */
public class ReqWorkStepFourModel extends RequestModel {

    private String signType;
    private String appId;
    private String token;
    private String appVersion;
    private String deviceSource;
    private String userName;
    private String bizData;
    /**
     * Computed from the other fields, so set it after them; any later setter call leaves it stale.
     */
    private String sign;

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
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

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setBizData(String bizData) {
        this.bizData = bizData;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
