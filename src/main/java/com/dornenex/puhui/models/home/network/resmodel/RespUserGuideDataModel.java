/*
 * Holds an operation type, step and message as strings for a user guide reply and is read through
 * RespUserGuideModel.getData. The step is text, so ordering or comparing steps needs the caller to
 * parse it.
 */
package com.dornenex.puhui.models.home.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class RespUserGuideDataModel extends ResponseModel {

    private String operType;
    private String operStep;
    private String operMsg;

    public void setOperType(String operType){
        this.operType=operType;
    }

    public void setOperStep(String operStep){
        this.operStep=operStep;
    }

    public void setOperMsg(String operMsg){
        this.operMsg=operMsg;
    }

    public String getOperType(){
        return this.operType;
    }

    public String getOperStep(){
        return this.operStep;
    }

    public String getOperMsg(){
        return this.operMsg;
    }

}
