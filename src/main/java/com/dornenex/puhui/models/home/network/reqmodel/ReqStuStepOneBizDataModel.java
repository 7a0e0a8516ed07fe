/*
 * Groups the student's first-step request into education, profile and loan-apply parts. Each part
 * is set on its own and stays null until set. The loan part reuses the work flow's
 * ReqWorkStepOneLoanApplyModel type.
 */
package com.dornenex.puhui.models.home.network.reqmodel;

public class ReqStuStepOneBizDataModel {
    private ReqStuStepEducationModel education;
    private ReqStuStepProfileModel profile;
    private ReqWorkStepOneLoanApplyModel loanApply;

    public ReqStuStepEducationModel getEducation() {
        return education;
    }

    public void setEducation(ReqStuStepEducationModel education) {
        this.education = education;
    }

    public ReqStuStepProfileModel getProfile() {
        return profile;
    }

    public void setProfile(ReqStuStepProfileModel profile) {
        this.profile = profile;
    }

    public ReqWorkStepOneLoanApplyModel getLoanApply() {
        return loanApply;
    }

    public void setLoanApply(ReqWorkStepOneLoanApplyModel loanApply) {
        this.loanApply = loanApply;
    }
}
