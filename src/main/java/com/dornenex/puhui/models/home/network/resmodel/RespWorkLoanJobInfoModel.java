/*
 * Holds an applicant's job details for a work loan as strings, with plain setters and getters and
 * no checks. It is read through RespWorkLoanDetailDataModel.getLoanJobInfo.
 */
package com.dornenex.puhui.models.home.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class RespWorkLoanJobInfoModel extends ResponseModel {

    private String companyName;
    private String companyPhone;
    private String department;
    private String position;
    /**
     * entryTime is kept as text with no date parsing, so any date handling and format rules fall
     * to the caller.
     */
    private String entryTime;
    /**
     * monthlyIncome is also a string, so arithmetic needs the caller to parse it and handle null
     * or malformed values.
     */
    private String monthlyIncome;
    public void setCompanyName(String companyName){
        this.companyName=companyName;
    }

    public void setCompanyPhone(String companyPhone){
        this.companyPhone=companyPhone;
    }

    public void setDepartment(String department){
        this.department=department;
    }

    public void setPosition(String position){
        this.position=position;
    }

    public void setEntryTime(String entryTime){
        this.entryTime=entryTime;
    }

    public void setMonthlyIncome(String monthlyIncome){
        this.monthlyIncome=monthlyIncome;
    }

    public String getCompanyName(){
        return this.companyName;
    }

    public String getCompanyPhone(){
        return this.companyPhone;
    }

    public String getDepartment(){
        return this.department;
    }

    public String getPosition(){
        return this.position;
    }

    public String getEntryTime(){
        return this.entryTime;
    }

    public String getMonthlyIncome(){
        return this.monthlyIncome;
    }

}
