/*
 * One loan entry of the user's loan list, exposed only through getters that return each stored
 * String unchanged. With no setters or constructor, values are null unless populated externally.
 * Amounts, term and createTime stay text and are never parsed here.
 */
package com.dornenex.puhui.models.personalcenter.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * One loan of the user.
 */
public class RespDataMyLoanModel extends ResponseModel {

    private String orderNo;
    private String productNo;
    private String productName;
    private String logoPath;
    /**
     * status and description are raw Strings; no mapping to display text or codes is done here.
     */
    private String status;
    private String description;
    private String createTime;
    private String applyAmt;
    private String loanAmt;
    private String loanTerm;

    public String getOrderNo() {
        return orderNo;
    }

    public String getProductNo() {
        return productNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * applyAmt and loanAmt are separate values, and nothing here compares the amount applied for
     * with the amount lent.
     */
    public String getApplyAmt() {
        return applyAmt;
    }

    public String getLoanAmt() {
        return loanAmt;
    }

    public String getLoanTerm() {
        return loanTerm;
    }
}
