/*
 * Holds the order number, operation type and token of a login guide reply as strings and is read
 * through RespLoginUserGuideModel.getData. Every field is null until its setter runs.
 */
package com.dornenex.puhui.models.home.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class RespLoginUserGuideDataModel extends ResponseModel {

    private String orderNo;
    private String operType;
    private String token;
    public void setOrderNo(String orderNo){
        this.orderNo=orderNo;
    }

    public void setOperType(String operType){
        this.operType=operType;
    }

    public void setToken(String token){
        this.token=token;
    }

    public String getOrderNo(){
        return this.orderNo;
    }

    public String getOperType(){
        return this.operType;
    }

    public String getToken(){
        return this.token;
    }
}
