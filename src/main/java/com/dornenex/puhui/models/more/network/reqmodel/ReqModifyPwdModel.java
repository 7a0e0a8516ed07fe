/*
 * Carries a password change: the user name, old and new password and session token, plus the
 * common sign, version and device fields. Every setter stores its argument as given. Nothing here
 * checks that the two passwords differ or that either is non-empty.
 */
package com.dornenex.puhui.models.more.network.reqmodel;

import com.dornenex.puhui.bases.newwork.reqmodel.BaseRequestModel;

/**
 * 请求参数 (More_ModifyPwd). Each field sent is declared here: the sign and the form parts are built
 * from this class's own fields only.
 */
public class ReqModifyPwdModel extends BaseRequestModel {

    private String signType;
    private String userName;
    private String newPassword;
    private String oldPassword;
    private String token;
    private String appVersion;
    private String deviceSource;
    /**
     * Only holds what setSign was given, so setting any other field afterwards leaves it out of
     * step with them.
     */
    private String sign;

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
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
