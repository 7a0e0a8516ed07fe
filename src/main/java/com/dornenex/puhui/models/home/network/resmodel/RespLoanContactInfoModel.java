/*
 * Describes a loan's contact info: QQ, mobile and a list of addresses.
 */
package com.dornenex.puhui.models.home.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * loanContactInfo of the loan detail.
 */
public class RespLoanContactInfoModel extends ResponseModel {

    private String qq;
    private String mobile;
    /**
     * Null when the key is missing, so check it before iterating.
     */
    private List<RespLoanContactInfoAdressModel> address;

    public String getQq() {
        return qq;
    }

    public String getMobile() {
        return mobile;
    }

    public List<RespLoanContactInfoAdressModel> getAddress() {
        return address;
    }
}
