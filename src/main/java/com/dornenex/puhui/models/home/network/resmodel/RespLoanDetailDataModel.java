/*
 * Groups the parts of one loan's details into a single object: the application, base info, contact
 * info, auth info, education info and a list of linkmen. Each part is held as its own model and
 * exposed through a plain getter and setter, so any part that is never set stays null.
 */
package com.dornenex.puhui.models.home.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class RespLoanDetailDataModel extends ResponseModel {

    private RespLoanApplyModel loanApply;
    private RespLoanBaseInfoModel loanBaseInfo;
    private RespLoanContactInfoModel loanContactInfo;
    private RespLoanAuthInfoModel loanAuthInfo;
    private RespLoanEduInfoModel loanEduInfo;
    /**
     * The list setter keeps the list passed in rather than a copy. Later changes to that list are
     * therefore seen through getLoanLinkmanInfo, and a null list is stored as null.
     */
    private List<RespLinkMansModel> loanLinkmanInfo;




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
}
