/*
 * Wraps a loan detail reply: an isAllowed flag, a code and a message, all as strings, plus the
 * nested detail data that getData returns, or null if it was never set.
 */
package com.dornenex.puhui.models.home.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class RespLoanDetailModel extends ResponseModel {


    /**
     * isAllowed is a string, not a boolean, so callers compare its text rather than test it
     * directly.
     */
    private String isAllowed;
    private String code;
    private String msg;
    private RespLoanDetailDataModel data;
    public void setIsAllowed(String isAllowed){
        this.isAllowed=isAllowed;
    }

    public void setCode(String code){
        this.code=code;
    }

    public void setMsg(String msg){
        this.msg=msg;
    }

    public String getIsAllowed(){
        return this.isAllowed;
    }

    public String getCode(){
        return this.code;
    }

    public String getMsg(){
        return this.msg;
    }

    public RespLoanDetailDataModel getData() {
        return data;
    }

    public void setData(RespLoanDetailDataModel data) {
        this.data = data;
    }
}
