/*
 * Holds one credit entry of a work loan as three strings: type, description and status. A list of
 * these is kept in RespWorkLoanDetailDataModel.credits, each field is null until set, and no value
 * is checked.
 */
package com.dornenex.puhui.models.home.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class RespWorkLoanCreditsModel extends ResponseModel {

    private String creditType;
    private String description;
    private String creditStatus;
    public void setCreditType(String creditType){
        this.creditType=creditType;
    }

    public void setDescription(String description){
        this.description=description;
    }

    public void setCreditStatus(String creditStatus){
        this.creditStatus=creditStatus;
    }

    public String getCreditType(){
        return this.creditType;
    }

    public String getDescription(){
        return this.description;
    }

    public String getCreditStatus(){
        return this.creditStatus;
    }

}
