/*
 * Envelope for a reward detail response: string code, isAllowed and msg, plus one nested page of
 * reward records in data.
 */
package com.dornenex.puhui.models.makemoney.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class RespRewardDetailInfo extends ResponseModel {

    private String code;
    private String isAllowed;
    private String msg;
    /**
     * A single page object; reach its records through getData().getResult(), and expect null at
     * either step if unset.
     */
    private RespDataRewardDetailInfo data;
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

    public RespDataRewardDetailInfo getData() {
        return data;
    }

    public void setData(RespDataRewardDetailInfo data) {
        this.data = data;
    }
}
