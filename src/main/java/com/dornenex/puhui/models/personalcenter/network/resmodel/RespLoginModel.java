/*
 * Login response: three strings, isAllowed, code and msg, plus a nested RespDataLoginModel in
 * data, all exposed through plain accessors.
 */
package com.dornenex.puhui.models.personalcenter.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class RespLoginModel extends ResponseModel {

    public void setIsAllowed(String isAllowed) {
        this.isAllowed = isAllowed;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getIsAllowed() {
        return isAllowed;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    private String isAllowed;
    private String code;
    private String msg;
    private RespDataLoginModel data;

    /**
     * data stays null until setData is called, so callers check it before reading from it.
     */
    public RespDataLoginModel getData() {
        return data;
    }

    public void setData(RespDataLoginModel data) {
        this.data = data;
    }
}
