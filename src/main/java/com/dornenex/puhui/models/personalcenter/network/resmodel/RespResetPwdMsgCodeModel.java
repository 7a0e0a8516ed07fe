/*
 * Holds one msgCode string nested in RespResetPwdCodeModel; the field is package-private, so
 * classes in this package can also read it directly.
 */
package com.dornenex.puhui.models.personalcenter.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class RespResetPwdMsgCodeModel extends ResponseModel {
    String msgCode;

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }
}
