/*
 * Describes a loan's education record through getters only.
 */
package com.dornenex.puhui.models.home.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * loanEduInfo of the loan detail.
 */
public class RespLoanEduInfoModel extends ResponseModel {

    private String graduationSchool;
    private String degree;
    /**
     * Dates stay raw strings; nothing here parses them, and degree and graduationSchool match
     * ReqWorkStepOneEducationModel.
     */
    private String entranceDate;
    private String graduateDate;

    public String getGraduationSchool() {
        return graduationSchool;
    }

    public String getDegree() {
        return degree;
    }

    public String getEntranceDate() {
        return entranceDate;
    }

    public String getGraduateDate() {
        return graduateDate;
    }
}
