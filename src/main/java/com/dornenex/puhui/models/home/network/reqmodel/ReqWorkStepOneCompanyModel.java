/*
 * Holds the employment details of a work-step-one request as six string fields, each written by a
 * setter and read back by its getter with no checking or conversion.
 */
package com.dornenex.puhui.models.home.network.reqmodel;

/**
 * Every field starts null and stays null until its setter runs, so a caller reading an unset
 * field, such as monthly income, gets null rather than an empty string.
 */
public class ReqWorkStepOneCompanyModel { private String position; private String companyName; private String department; private String companyPhone; private String entryTime; private String monthlyIncome; public void setPosition(String position) {
    this.position = position;
}

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }

    public void setMonthlyIncome(String monthlyIncome) {
        this.monthlyIncome = monthlyIncome;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPosition() {
        return position;
    }

    public String getDepartment() {
        return department;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public String getMonthlyIncome() {
        return monthlyIncome;
    }

    public String getCompanyName() {
        return companyName;
    }
}
