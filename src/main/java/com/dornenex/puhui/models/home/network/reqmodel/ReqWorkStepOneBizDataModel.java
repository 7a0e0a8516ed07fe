/*
 * Groups the work flow's first-step request into company, education, profile and loan-apply parts.
 * Each is set on its own and stays null until set. Unlike the student version, it has a company
 * part and uses the work-specific education and profile types.
 */
package com.dornenex.puhui.models.home.network.reqmodel;

public class ReqWorkStepOneBizDataModel {
    private ReqWorkStepOneCompanyModel company;
    private ReqWorkStepOneEducationModel education;
    private ReqWorkStepOneProfileModel profile;
    /**
     * The loan-apply type here is the same one the student first step uses.
     */
    private ReqWorkStepOneLoanApplyModel loanApply;

    public ReqWorkStepOneCompanyModel getCompany() {
        return company;
    }

    public void setCompany(ReqWorkStepOneCompanyModel company) {
        this.company = company;
    }

    public ReqWorkStepOneEducationModel getEducation() {
        return education;
    }

    public void setEducation(ReqWorkStepOneEducationModel education) {
        this.education = education;
    }

    public ReqWorkStepOneProfileModel getProfile() {
        return profile;
    }

    public void setProfile(ReqWorkStepOneProfileModel profile) {
        this.profile = profile;
    }

    public ReqWorkStepOneLoanApplyModel getLoanApply() {
        return loanApply;
    }

    public void setLoanApply(ReqWorkStepOneLoanApplyModel loanApply) {
        this.loanApply = loanApply;
    }
}
