/*
 * Carries a bank card check request: a card number and a real name, along with the user, token and
 * signature fields. Unlike the makemoney request models, it extends BaseRequestModel rather than
 * RequestModel. Setters only store their String arguments.
 */
package com.dornenex.puhui.models.more.network.reqmodel;

import com.dornenex.puhui.bases.newwork.reqmodel.BaseRequestModel;

/**
 * 请求参数 (checkBankcard). Each field sent is declared here: the sign and the form parts are built
 * from this class's own fields only.
 */
public class ReqCheckBankcardModel extends BaseRequestModel {

    private String appVersion;
    private String userName;
    /**
     * Stored exactly as given, so text taken from an XEditText still holds its separators unless
     * the caller removes them first.
     */
    private String cardNo;
    private String deviceSource;
    private String realName;
    private String signType;
    private String token;
    private String sign;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setDeviceSource(String deviceSource) {
        this.deviceSource = deviceSource;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
