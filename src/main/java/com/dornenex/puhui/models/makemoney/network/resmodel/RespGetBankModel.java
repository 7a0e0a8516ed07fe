/*
 * Envelope for a bank list response: code, isAllowed and msg as strings, and data as a list of
 * bank entries.
 */
package com.dornenex.puhui.models.makemoney.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class RespGetBankModel extends ResponseModel {
    private String code;
    private String isAllowed;
    private String msg;

    /**
     * A list rather than a single object, unlike the other envelopes here; null until setData
     * runs.
     */
    private List<RespGetBankDataModel> data;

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

    public List<RespGetBankDataModel> getData() {
        return data;
    }

    public void setData(List<RespGetBankDataModel> data) {
        this.data = data;
    }
}
