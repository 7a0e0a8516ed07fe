/*
 * Carries the fields of a feedback submission as plain Strings. Each setter stores its argument
 * unchanged, with no check for null or empty text. There are no getters or constructor arguments,
 * so a new instance has every field null.
 */
package com.dornenex.puhui.models.more.network.reqmodel;

import com.dornenex.puhui.bases.newwork.reqmodel.BaseRequestModel;

/**
 * 请求参数 (More_FeedBack). Each field sent is declared here: the sign and the form parts are built
 * from this class's own fields only.
 */
public class ReqFeedBackModel extends BaseRequestModel {

    private String signType;
    private String token;
    private String userName;
    private String content;
    private String appVersion;
    private String deviceSource;
    private String deviceType;
    /**
     * Stored like the other fields, and nothing in this class computes it. If a field is changed
     * after setSign, this value no longer matches the fields.
     */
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

    public void setContent(String content) {
        this.content = content;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceSource(String deviceSource) {
        this.deviceSource = deviceSource;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
