/*
 * Holds the reply to a send-SMS-code request as the strings code, isAllowed and msg, plus a nested
 * data model. Each field is written through its setter when the reply is filled and stays null if
 * the reply lacks it.
 */
package com.dornenex.puhui.models.more.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 功能:发送短信验证码
 */
public class RespSendSmsCodeModel extends ResponseModel {

    private String code;
    private String isAllowed;
    private String msg;

    public void setCode(String code) {
        this.code = code;
    }

    public void setIsAllowed(String isAllowed) {
        this.isAllowed = isAllowed;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getIsAllowed() {
        return isAllowed;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Nested payload object; its fields are defined in RespSendSmsCodeDataModel.
     */
    private RespSendSmsCodeDataModel data;

    public RespSendSmsCodeDataModel getData() {
        return data;
    }

    public void setData(RespSendSmsCodeDataModel data) {
        this.data = data;
    }

}
