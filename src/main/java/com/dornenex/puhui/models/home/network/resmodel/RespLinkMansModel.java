/*
 * Describes one contact from a loan detail; its five fields match those of
 * ReqStuStepTwoLinkmansModel, so values can be copied back into a step-two request.
 */
package com.dornenex.puhui.models.home.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * One contact of the loan detail (loanLinkmanInfo).
 */
public class RespLinkMansModel extends ResponseModel {

    /**
     * Read-only here; a missing key leaves the field null.
     */
    private String relation;
    private String name;
    private String phone;
    private String workUnit;
    private String position;

    public String getRelation() {
        return relation;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public String getPosition() {
        return position;
    }
}
