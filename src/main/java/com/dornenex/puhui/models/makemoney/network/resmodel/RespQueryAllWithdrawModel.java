/*
 * Envelope with string code, isAllowed and msg, plus one nested page of withdrawal records in
 * data.
 */
package com.dornenex.puhui.models.makemoney.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class RespQueryAllWithdrawModel extends ResponseModel {
    private String code;
    private String isAllowed;
    private String msg;

    /**
     * Holds one page object; its records come through getData().getResult(), and both calls may
     * return null when unset.
     */
    private RespQueryAllWithdrawDataModel data;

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

    public RespQueryAllWithdrawDataModel getData() {
        return data;
    }

    public void setData(RespQueryAllWithdrawDataModel data) {
        this.data = data;
    }
}
