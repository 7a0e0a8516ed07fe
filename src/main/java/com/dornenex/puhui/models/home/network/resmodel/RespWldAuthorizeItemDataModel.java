/*
 * Holds a status string and a card string for one authorize item and is read through
 * RespWldAuthorizeItemModel.getData. Unlike most models here, it does not extend ResponseModel.
 */
package com.dornenex.puhui.models.home.network.resmodel;

public class RespWldAuthorizeItemDataModel {
    private String status;
    private String card;
    public void setStatus(String status){
        this.status=status;
    }

    public void setCard(String card){
        this.card=card;
    }

    public String getStatus(){
        return this.status;
    }

    public String getCard(){
        return this.card;
    }

}
