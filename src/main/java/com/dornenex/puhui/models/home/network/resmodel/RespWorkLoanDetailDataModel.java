/*
 * Groups the parts of one work loan's details. It has the same application, base, contact, auth,
 * education and linkman parts as the plain loan detail data, plus a list of credit entries and a
 * job info model. Each part has a simple getter and setter, and any part that is never set stays
 * null. It is reached through RespWorkLoanDetailModel.getData.
 */
package com.dornenex.puhui.models.home.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class RespWorkLoanDetailDataModel extends ResponseModel {

    /**
     * The setters for credits and loanLinkmanInfo store the caller's list rather than a copy, so
     * later changes to that list are visible here.
     */
    private List<RespWorkLoanCreditsModel> credits;
    private RespLoanApplyModel loanApply;
    private RespLoanBaseInfoModel loanBaseInfo;
    private RespLoanContactInfoModel loanContactInfo;
    private RespLoanAuthInfoModel loanAuthInfo;
    private RespLoanEduInfoModel loanEduInfo;
    private List<RespLinkMansModel> loanLinkmanInfo;
    /**
     * The job info part has its accessors at the end of the class and holds company, position and
     * income details as strings.
     */
    private RespWorkLoanJobInfoModel loanJobInfo;



    public RespLoanApplyModel getLoanApply() {
        return loanApply;
    }

    public void setLoanApply(RespLoanApplyModel loanApply) {
        this.loanApply = loanApply;
    }

    public RespLoanBaseInfoModel getLoanBaseInfo() {
        return loanBaseInfo;
    }

    public void setLoanBaseInfo(RespLoanBaseInfoModel loanBaseInfo) {
        this.loanBaseInfo = loanBaseInfo;
    }

    public RespLoanContactInfoModel getLoanContactInfo() {
        return loanContactInfo;
    }

    public void setLoanContactInfo(RespLoanContactInfoModel loanContactInfo) {
        this.loanContactInfo = loanContactInfo;
    }

    public RespLoanAuthInfoModel getLoanAuthInfo() {
        return loanAuthInfo;
    }

    public void setLoanAuthInfo(RespLoanAuthInfoModel loanAuthInfo) {
        this.loanAuthInfo = loanAuthInfo;
    }

    public RespLoanEduInfoModel getLoanEduInfo() {
        return loanEduInfo;
    }

    public void setLoanEduInfo(RespLoanEduInfoModel loanEduInfo) {
        this.loanEduInfo = loanEduInfo;
    }

    public List<RespLinkMansModel> getLoanLinkmanInfo() {
        return loanLinkmanInfo;
    }

    public void setLoanLinkmanInfo(List<RespLinkMansModel> loanLinkmanInfo) {
        this.loanLinkmanInfo = loanLinkmanInfo;
    }

    public List<RespWorkLoanCreditsModel> getCredits() {
        return credits;
    }

    public void setCredits(List<RespWorkLoanCreditsModel> credits) {
        this.credits = credits;
    }

    public RespWorkLoanJobInfoModel getLoanJobInfo() {
        return loanJobInfo;
    }

    public void setLoanJobInfo(RespWorkLoanJobInfoModel loanJobInfo) {
        this.loanJobInfo = loanJobInfo;
    }
}
