/*
 * Holds the result of a withdrawal as read-only strings: bank name, card number, amount and
 * dfBkUrl. Each getter returns its value as received, with no formatting or parsing here.
 */
package com.dornenex.puhui.models.makemoney.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * data of RespWithdrawApplay: the withdrawal made.
 */
public class RespDataWithdrawApplay extends ResponseModel {

    private String bankName;
    private String cardNo;
    private String amount;
    private String dfBkUrl;

    public String getBankName() {
        return bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getDfBkUrl() {
        return dfBkUrl;
    }
}
