/*
 * Wraps a hot credit-card response: code, allowed flag and message as strings, plus the
 * RespHotCreditCardDataModel payload in data.
 */
package com.dornenex.puhui.models.home.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class RespHotCreditCardModel extends ResponseModel { private String code; private String isAllowed; private String msg; private RespHotCreditCardDataModel data; public void setCode(String code) {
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
     * Returns null until setData runs, and the hot list inside may also be null, so both need a
     * check before iterating.
     */
    public RespHotCreditCardDataModel getData() {
        return data;
    }

    public void setData(RespHotCreditCardDataModel data) {
        this.data = data;
    }
}
