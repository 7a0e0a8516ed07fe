/*
 * Holds the id of the card binding just created, returned as text.
 */
package com.dornenex.puhui.models.makemoney.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * data of RespBindBankCard.
 */
public class RespDataBindBankCard extends ResponseModel {

    private String id;

    public String getId() {
        return id;
    }
}
