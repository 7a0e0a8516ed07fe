/*
 * Holds the work flow's fourth step. Besides the user name and order number, it has one string for
 * each linked-account or verification item. Each field has a plain getter and setter with no
 * checks.
 */
package com.dornenex.puhui.models.home.network.reqmodel;

public class ReqWorkStepFourBizDataModel {
    private String userName;
    private String orderNo;
    private String taobao;
    private String credit;
    private String sina;
    private String zhifubao;
    private String contact;
    /**
     * The field name begins with a lower-case s, so its accessors are getsSecurity and
     * setsSecurity. Any tool that builds property names from accessors will see that spelling.
     */
    private String sSecurity;
    private String mobileAuth;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getUserName() {

        return userName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getTaobao() {
        return taobao;
    }

    public void setTaobao(String taobao) {
        this.taobao = taobao;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getSina() {
        return sina;
    }

    public void setSina(String sina) {
        this.sina = sina;
    }

    public String getZhifubao() {
        return zhifubao;
    }

    public void setZhifubao(String zhifubao) {
        this.zhifubao = zhifubao;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getsSecurity() {
        return sSecurity;
    }

    public void setsSecurity(String sSecurity) {
        this.sSecurity = sSecurity;
    }

    public String getMobileAuth() {
        return mobileAuth;
    }

    public void setMobileAuth(String mobileAuth) {
        this.mobileAuth = mobileAuth;
    }
}
