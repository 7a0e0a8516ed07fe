/*
 * Holds the reply to a check of whether a bank card may be bound. The framework fills code,
 * isAllowed and msg through the setters, and callers read them back as plain strings that stay
 * null until set.
 */
package com.dornenex.puhui.models.more.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 功能:判断该银行卡是否允许绑定 接⼝描述:判断该银行卡是否允许绑定
 */
public class RespCheckBankcardModel extends ResponseModel {
    private String code;     //状态码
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
}
