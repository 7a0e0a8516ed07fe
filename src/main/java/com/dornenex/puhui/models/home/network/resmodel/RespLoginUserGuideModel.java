/*
 * Wraps a login guide reply: a code, an isAllowed flag and a message held as strings, plus the
 * nested RespLoginUserGuideDataModel reached through getData.
 */
package com.dornenex.puhui.models.home.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class RespLoginUserGuideModel extends ResponseModel {


    private String code;
    private String isAllowed;
    private String msg;
    /**
     * data stays null until setData is called, so callers must check it before reading the order
     * number or token.
     */
    private RespLoginUserGuideDataModel data;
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

    public RespLoginUserGuideDataModel getData() {
        return data;
    }

    public void setData(RespLoginUserGuideDataModel data) {
        this.data = data;
    }
}
