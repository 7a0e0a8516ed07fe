/*
 * Describes one bound bank card as read-only strings. Nothing here converts cardType or masks
 * cardNo.
 */
package com.dornenex.puhui.models.makemoney.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * One bound bank card; cardType is "DEBITCARD" or "CREDITCARD".
 */
public class RespDataAllBankCard extends ResponseModel {

    /**
     * This card id has the same String form that the unbind and withdraw request models take as
     * userBankId.
     */
    private String id;
    private String openBank;
    private String cardType;
    private String cardNo;
    private String logoBgUrl;

    public String getId() {
        return id;
    }

    public String getOpenBank() {
        return openBank;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getLogoBgUrl() {
        return logoBgUrl;
    }
}
