/*
 * One card entry: four read-only Strings returned as stored. cardNo is neither masked nor
 * formatted here, and any field never populated stays null.
 */
package com.dornenex.puhui.models.personalcenter.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * One bank card of the user.
 */
public class RespDataMyBankCardModel extends ResponseModel {

    private String logoUrl;
    private String bankName;
    private String cardType;
    private String cardNo;

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardNo() {
        return cardNo;
    }
}
