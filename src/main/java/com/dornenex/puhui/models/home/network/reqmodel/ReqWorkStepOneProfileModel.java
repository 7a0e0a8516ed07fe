/*
 * Holds the personal profile part of a work-step-one request in ten string fields, each with one
 * setter and one getter that store and return the value unchanged. No setter checks its input, so
 * an ID card value or an age of any format is stored exactly as given.
 */
package com.dornenex.puhui.models.home.network.reqmodel;

/**
 * The order number sits beside the personal fields; like the rest it is null until its setter
 * runs, and setting one field never touches another.
 */
public class ReqWorkStepOneProfileModel { private String realname; private String idcard; private String age; private String marriage; private String creditConditions; private String haveCar; private String loanPurpose; private String userName; private String propertyType; private String orderNo; public void setPropertyType(String propertyType) {
    this.propertyType = propertyType;
}

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setHaveCar(String haveCar) {
        this.haveCar = haveCar;
    }

    public void setLoanPurpose(String loanPurpose) {
        this.loanPurpose = loanPurpose;
    }

    /**
     * Age is a string, not a number, so a value like 30 arrives as text and must be parsed before
     * any comparison such as a minimum age.
     */
    public void setAge(String age) {
        this.age = age;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCreditConditions(String creditConditions) {
        this.creditConditions = creditConditions;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getHaveCar() {
        return haveCar;
    }

    public String getLoanPurpose() {
        return loanPurpose;
    }

    public String getAge() {
        return age;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getUserName() {
        return userName;
    }

    public String getCreditConditions() {
        return creditConditions;
    }

    public String getRealname() {
        return realname;
    }

    public String getMarriage() {
        return marriage;
    }
}
