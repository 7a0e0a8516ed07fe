/*
 * Describes one group of authorize items: a required quantity, a description, a skip flag, a name
 * and the list of RespWldAuthorizeItemModel entries. It does not extend ResponseModel.
 */
package com.dornenex.puhui.models.home.network.resmodel;

import java.util.List;

public class RespWldAuthorizeModel {

    /**
     * This int reads 0 when never set, just as isSkip reads false.
     */
    private int requiredQuantity;
    private String desc;
    private boolean isSkip;
    private String name;
    private List<RespWldAuthorizeItemModel> items;
    public void setRequiredQuantity(int requiredQuantity){
        this.requiredQuantity=requiredQuantity;
    }

    public void setDesc(String desc){
        this.desc=desc;
    }

    public void setIsSkip(boolean isSkip){
        this.isSkip=isSkip;
    }

    public void setName(String name){
        this.name=name;
    }

    public int getRequiredQuantity(){
        return this.requiredQuantity;
    }

    public String getDesc(){
        return this.desc;
    }

    public boolean isIsSkip(){
        return this.isSkip;
    }

    public String getName(){
        return this.name;
    }

    public List<RespWldAuthorizeItemModel> getItems() {
        return items;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through
     * getItems.
     */
    public void setItems(List<RespWldAuthorizeItemModel> items) {
        this.items = items;
    }
}
