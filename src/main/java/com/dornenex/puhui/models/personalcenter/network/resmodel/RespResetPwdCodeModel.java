/*
 * Response to the reset-password code request, shaped like the login response: isAllowed, code and
 * msg as strings, and a nested RespResetPwdMsgCodeModel in data.
 */
package com.dornenex.puhui.models.personalcenter.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class RespResetPwdCodeModel extends ResponseModel {
    private String isAllowed;
    private String code;
    private String msg;
    private RespResetPwdMsgCodeModel data;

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
     * data stays null until setData is called, so check it before use; the nested object holds a
     * single msgCode string.
     */
    public RespResetPwdMsgCodeModel getData() {
        return data;
    }

    public void setData(RespResetPwdMsgCodeModel data) {
        this.data = data;
    }
}
