/*
 * Verification response holding two strings, registered and msgCode, stored as received and
 * exposed through plain accessors, so callers interpret the registered value themselves.
 */
package com.dornenex.puhui.models.personalcenter.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class RespVerifyDataModel extends ResponseModel {

    private String registered;
    private String msgCode;

    public void setRegistered(String registered) {
        this.registered = registered;
    }

    public String getRegistered() {
        return registered;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }
}
