package com.dornenex.puhui.models.home.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * data of RespWldAuthModel: the access sign for the credit-auth page.
 */
public class RespWldAuthDataModel extends ResponseModel {

    private String sign;

    public String getSign() {
        return sign;
    }
}
