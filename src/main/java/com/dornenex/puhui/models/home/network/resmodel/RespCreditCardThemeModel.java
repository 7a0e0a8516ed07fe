/*
 * Wraps a credit-card theme response with a string code, allowed flag and message, and a
 * RespCreditCardThemeDataModel in data that carries the theme list.
 */
package com.dornenex.puhui.models.home.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class RespCreditCardThemeModel extends ResponseModel { private String code; private String isAllowed; private String msg; private RespCreditCardThemeDataModel data; public void setCode(String code) {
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
     * Two levels can be null here, data itself and its theme list, so a caller reaching the themes
     * must check both.
     */
    public RespCreditCardThemeDataModel getData() {
        return data;
    }

    public void setData(RespCreditCardThemeDataModel data) {
        this.data = data;
    }
}
