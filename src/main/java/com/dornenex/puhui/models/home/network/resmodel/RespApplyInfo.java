/*
 * Wraps an apply-info response with a string code, message and allowed flag, and one
 * RespDataApplyInfo payload in data.
 */
package com.dornenex.puhui.models.home.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class RespApplyInfo extends ResponseModel { private String isAllowed; private String code; private String msg; private RespDataApplyInfo data; public void setIsAllowed(String isAllowed) {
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
     * Returns null until setData runs, so a caller reading from the payload must first test for
     * null.
     */
    public RespDataApplyInfo getData() {
        return data;
    }

    public void setData(RespDataApplyInfo data) {
        this.data = data;
    }
}
