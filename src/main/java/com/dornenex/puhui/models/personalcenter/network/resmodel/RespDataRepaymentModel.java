/*
 * One loan in the repayment list, exposed through getters that hand back the stored Strings
 * unchanged. Every field is null until populated from outside, because the class has no setters.
 */
package com.dornenex.puhui.models.personalcenter.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * One loan in repayment.
 */
public class RespDataRepaymentModel extends ResponseModel {

    private String orderNo;
    private String productName;
    private String logoPath;
    private String createTime;
    private String status;
    private String loanAmt;
    private String loanTerm;
    private String remainAmt;

    public String getOrderNo() {
        return orderNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }

    public String getLoanAmt() {
        return loanAmt;
    }

    public String getLoanTerm() {
        return loanTerm;
    }

    /**
     * Returned as stored, not derived from loanAmt. No subtraction of paid amounts happens in this
     * class.
     */
    public String getRemainAmt() {
        return remainAmt;
    }
}
