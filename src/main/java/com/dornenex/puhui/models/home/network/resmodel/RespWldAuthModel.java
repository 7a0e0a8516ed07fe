/*
 * Wraps a reply with a code, an isAllowed flag and a message, all strings, plus a nested
 * RespWldAuthDataModel that getData returns.
 */
package com.dornenex.puhui.models.home.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class RespWldAuthModel extends ResponseModel {


    /**
     * code, isAllowed and msg keep whatever text was set, with no mapping to numbers or booleans,
     * and each is null until set.
     */
    private String code;
    private String isAllowed;
    private String msg;
    private RespWldAuthDataModel data;
    public void setCode(String code){
        this.code=code;
    }

    public void setIsAllowed(String isAllowed){
        this.isAllowed=isAllowed;
    }

    public void setMsg(String msg){
        this.msg=msg;
    }

    public String getCode(){
        return this.code;
    }

    public String getIsAllowed(){
        return this.isAllowed;
    }

    public String getMsg(){
        return this.msg;
    }

    public RespWldAuthDataModel getData() {
        return data;
    }

    public void setData(RespWldAuthDataModel data) {
        this.data = data;
    }
}
