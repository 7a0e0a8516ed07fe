/*
 * Envelope that pairs string code, isAllowed and msg with one nested page object in data.
 */
package com.dornenex.puhui.models.makemoney.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class RespQueryAllDpayModel extends ResponseModel {

    private String code;
    private String isAllowed;
    private String msg;
    /**
     * A single object, not a list: getData().getResult() reaches the records, and either step can
     * be null if never set.
     */
    private RespQueryAllDpayDataModel data;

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

    public RespQueryAllDpayDataModel getData() {
        return data;
    }

    public void setData(RespQueryAllDpayDataModel data) {
        this.data = data;
    }
}
