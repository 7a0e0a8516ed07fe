/*
 * Holds the applicant's base details for a loan as strings, including numeric-looking values such
 * as age, with no parsing or checks. It is reached through getLoanBaseInfo on both loan detail
 * data models.
 */
package com.dornenex.puhui.models.home.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class RespLoanBaseInfoModel extends ResponseModel {

    /**
     * The field is spelled realName, but its accessors are setRealname and getRealname, so calling
     * code must use that spelling.
     */
    private String realName;
    /**
     * Age is kept as text, so a caller that needs a number must parse it and handle null or
     * malformed input itself.
     */
    private String age;
    private String idcard;
    private String pocketMoney;
    private String loanPurpose;
    private String propertyType;
    private String haveCar;
    private String creditConditions;
    /**
     * The marriage accessors sit at the end of the class and behave like the others, returning
     * null until set.
     */
    private String marriage;

    public void setRealname(String realname){
        this.realName=realname;
    }

    public void setAge(String age){
        this.age=age;
    }

    public void setIdcard(String idcard){
        this.idcard=idcard;
    }

    public void setPocketMoney(String pocketMoney){
        this.pocketMoney=pocketMoney;
    }

    public void setLoanPurpose(String loanPurpose){
        this.loanPurpose=loanPurpose;
    }

    public void setPropertyType(String propertyType){
        this.propertyType=propertyType;
    }

    public void setHaveCar(String haveCar){
        this.haveCar=haveCar;
    }

    public void setCreditConditions(String creditConditions){
        this.creditConditions=creditConditions;
    }

    public String getRealname(){
        return this.realName;
    }

    public String getAge(){
        return this.age;
    }

    public String getIdcard(){
        return this.idcard;
    }

    public String getPocketMoney(){
        return this.pocketMoney;
    }

    public String getLoanPurpose(){
        return this.loanPurpose;
    }

    public String getPropertyType(){
        return this.propertyType;
    }

    public String getHaveCar(){
        return this.haveCar;
    }

    public String getCreditConditions(){
        return this.creditConditions;
    }

    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }
}
