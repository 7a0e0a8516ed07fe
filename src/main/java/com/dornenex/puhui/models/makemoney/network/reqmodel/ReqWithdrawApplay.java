/*
 * Carries a withdrawal request: an amount sent to the card named by userBankId and confirmed with
 * payPassword, along with the user, token and signature fields. Setters only store their
 * arguments.
 */
package com.dornenex.puhui.models.makemoney.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

/**
 * 请求参数 (withdrawApplay). Each field sent is declared here: the sign and the form parts are built
 * from this class's own fields only.
 */
public class ReqWithdrawApplay extends RequestModel {

    private String userName;
    private String appVersion;
    private String deviceSource;
    private String signType;
    private String token;
    private String userBankId;
    private String amount;
    private String payPassword;
    private String sign;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceSource(String deviceSource) {
        this.deviceSource = deviceSource;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserBankId(String userBankId) {
        this.userBankId = userBankId;
    }

    /**
     * The amount is text such as "100.00". Nothing here parses it or checks its range, so the
     * format and the limits are the caller's to ensure.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Stored as given, with no hashing or masking in this class.
     */
    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
