/*
 * Wraps a user guide reply: isAllowed, code and msg as strings, plus the RespUserGuideDataModel
 * exposed through getData.
 */
package com.dornenex.puhui.models.home.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class RespUserGuideModel extends ResponseModel {

    private String isAllowed;
    private String code;
    private String msg;
    /**
     * This field is unset until setData runs, and getData returns null until then. Check it before
     * reading the operation fields.
     */
    private RespUserGuideDataModel data;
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

    public RespUserGuideDataModel getData() {
        return data;
    }

    public void setData(RespUserGuideDataModel data) {
        this.data = data;
    }
}
