/*
 * Wraps a confirm-loan response: code, message and allowed flag as strings, plus the
 * RespConfirmLoanDataModel holding the operation message and type.
 */
package com.dornenex.puhui.models.home.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class RespConfirmLoanModel extends ResponseModel { private String isAllowed; private String code; private String msg; private RespConfirmLoanDataModel data; public void setIsAllowed(String isAllowed) {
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
     * Returns null when no payload was set, so reaching getOperType through it needs a null check
     * first.
     */
    public RespConfirmLoanDataModel getData() {
        return data;
    }

    public void setData(RespConfirmLoanDataModel data) {
        this.data = data;
    }
}
