package com.dornenex.puhui.models.home.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * data of RespApplyInfo: the loan order created.
 */
public class RespDataApplyInfo extends ResponseModel {

    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
