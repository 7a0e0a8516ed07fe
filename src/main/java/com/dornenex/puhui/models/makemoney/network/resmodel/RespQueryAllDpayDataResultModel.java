/*
 * Holds one payout record as read-only strings, so status has to be matched as exact text.
 */
package com.dornenex.puhui.models.makemoney.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * One payout record; status is SUCCESS, PROCESSING, NO_DPAY or FAIL.
 */
public class RespQueryAllDpayDataResultModel extends ResponseModel {

    private String orderNo;
    /**
     * amount, remitAmount, fee and serviceAmount are all unparsed text, so any arithmetic on them
     * needs parsing first.
     */
    private String amount;
    private String remitAmount;
    private String fee;
    private String serviceAmount;
    private String status;

    public String getOrderNo() {
        return orderNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getRemitAmount() {
        return remitAmount;
    }

    public String getFee() {
        return fee;
    }

    public String getServiceAmount() {
        return serviceAmount;
    }

    public String getStatus() {
        return status;
    }
}
