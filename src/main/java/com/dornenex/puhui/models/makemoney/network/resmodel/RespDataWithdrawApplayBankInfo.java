/*
 * Describes the target card of a withdrawal as read-only strings. Its id has the same String form
 * that the withdraw request takes as userBankId, and dfBkUrl is passed through unchanged.
 */
package com.dornenex.puhui.models.makemoney.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * The card a withdrawal goes to (in RespDataWithdrawApplayInfo).
 */
public class RespDataWithdrawApplayBankInfo extends ResponseModel {

    private String id;
    private String openBank;
    private String cardNo;
    private String dfBkUrl;

    public String getId() {
        return id;
    }

    public String getOpenBank() {
        return openBank;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getDfBkUrl() {
        return dfBkUrl;
    }
}
