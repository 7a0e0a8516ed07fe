/*
 * Holds the parameters of the login user-guide call: identity, device and push tokens, the chosen
 * product and loan terms, and a verification code. It carries no token field, unlike
 * ReqUserGuideModel, and every value is a String set through a setter.
 */
package com.dornenex.puhui.models.home.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

/**
 * 请求参数 (Home_loginUserGuide). Each field sent is declared here: the sign and the form parts are
 * built from this class's own fields only.
 */
public class ReqLoginUserGuideModel extends RequestModel {

    private String signType;
    private String userName;
    private String realName;
    private String deviceToken;
    private String deviceType;
    private String messageToken;
    private String productNo;
    /**
     * applyMonthlyrepay, applyTerm and applyAmt are plain strings, so the caller formats the
     * numbers as text before setting them; nothing here checks that the three values agree with
     * each other.
     */
    private String applyMonthlyrepay;
    private String applyTerm;
    private String applyAmt;
    private String appId;
    private String verificationcode;
    private String appVersion;
    private String deviceSource;
    /**
     * The sign covers every field above, so derive it only once all fifteen other fields hold
     * their final values.
     */
    private String sign;

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setMessageToken(String messageToken) {
        this.messageToken = messageToken;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public void setApplyMonthlyrepay(String applyMonthlyrepay) {
        this.applyMonthlyrepay = applyMonthlyrepay;
    }

    public void setApplyTerm(String applyTerm) {
        this.applyTerm = applyTerm;
    }

    public void setApplyAmt(String applyAmt) {
        this.applyAmt = applyAmt;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setVerificationcode(String verificationcode) {
        this.verificationcode = verificationcode;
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
