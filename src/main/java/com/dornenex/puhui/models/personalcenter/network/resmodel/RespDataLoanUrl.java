/*
 * Holds one bindCardUrl String. With no setter, it stays null unless filled from outside the
 * class.
 */
package com.dornenex.puhui.models.personalcenter.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * data of RespLoanUrl.
 */
public class RespDataLoanUrl extends ResponseModel {

    private String bindCardUrl;

    public String getBindCardUrl() {
        return bindCardUrl;
    }
}
