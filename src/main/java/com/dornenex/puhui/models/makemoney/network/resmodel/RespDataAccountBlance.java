/*
 * Holds the account balance as text, so a caller must parse it before doing any arithmetic.
 */
package com.dornenex.puhui.models.makemoney.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * data of RespAccountBlance.
 */
public class RespDataAccountBlance extends ResponseModel {

    private String balance;

    public String getBalance() {
        return balance;
    }
}
