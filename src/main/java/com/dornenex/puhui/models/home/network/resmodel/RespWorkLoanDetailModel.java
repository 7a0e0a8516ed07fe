/*
 * Wraps a work loan detail reply: isAllowed, code and msg held as strings, plus the
 * RespWorkLoanDetailDataModel returned by getData.
 */
package com.dornenex.puhui.models.home.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class RespWorkLoanDetailModel extends ResponseModel {


    private String isAllowed;
    private String code;
    private String msg;
    /**
     * This field is null until setData runs, so callers must check it before reading the job info
     * or credit list.
     */
    private RespWorkLoanDetailDataModel data;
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

    public RespWorkLoanDetailDataModel getData() {
        return data;
    }

    public void setData(RespWorkLoanDetailDataModel data) {
        this.data = data;
    }
}
