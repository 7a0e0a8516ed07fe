/*
 * Describes one entry of an authorize list: a title, auth type, description and status as strings,
 * two boolean flags and a nested RespWldAuthorizeItemDataModel. It does not extend ResponseModel,
 * and entries are held in the items list of RespWldAuthorizeModel.
 */
package com.dornenex.puhui.models.home.network.resmodel;

public class RespWldAuthorizeItemModel {


    private String title;
    /**
     * Both boolean fields default to false when never set, so a missing value reads the same as an
     * explicit false.
     */
    private boolean needAuth;
    private String authType;
    private String desc;
    private boolean isAuth;
    private String authStatus;
    private RespWldAuthorizeItemDataModel data;
    public void setTitle(String title){
        this.title=title;
    }

    public void setNeedAuth(boolean needAuth){
        this.needAuth=needAuth;
    }

    public void setAuthType(String authType){
        this.authType=authType;
    }

    public void setDesc(String desc){
        this.desc=desc;
    }

    /**
     * The accessors for isAuth are named setIsAuth and isIsAuth, so calls must use that spelling.
     */
    public void setIsAuth(boolean isAuth){
        this.isAuth=isAuth;
    }

    public void setAuthStatus(String authStatus){
        this.authStatus=authStatus;
    }

    public String getTitle(){
        return this.title;
    }

    public boolean isNeedAuth(){
        return this.needAuth;
    }

    public String getAuthType(){
        return this.authType;
    }

    public String getDesc(){
        return this.desc;
    }

    public boolean isIsAuth(){
        return this.isAuth;
    }

    public String getAuthStatus(){
        return this.authStatus;
    }

    public RespWldAuthorizeItemDataModel getData() {
        return data;
    }

    public void setData(RespWldAuthorizeItemDataModel data) {
        this.data = data;
    }
}
