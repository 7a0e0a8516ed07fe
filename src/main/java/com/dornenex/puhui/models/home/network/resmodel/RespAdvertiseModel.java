/*
 * Wraps an advertisement response: a status code, a message and an allowed flag as strings, plus a
 * list of advertisement entries, each a RespDataAdvertiseModel.
 */
package com.dornenex.puhui.models.home.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class RespAdvertiseModel extends ResponseModel { private String isAllowed; private String code; private String msg; private List<RespDataAdvertiseModel> data; public void setIsAllowed(String isAllowed) {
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

    /**
     * Returns the stored list itself, so changes a caller makes to it show through this object,
     * and it is null if never set.
     */
    public List<RespDataAdvertiseModel> getData() {
        return data;
    }

    public void setData(List<RespDataAdvertiseModel> data) {
        this.data = data;
    }
}
