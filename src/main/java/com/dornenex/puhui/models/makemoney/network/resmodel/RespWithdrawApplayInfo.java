/*
 * Withdrawal form response: the fields from BaseResponseModel plus one nested form data object,
 * which stays null until setData is called.
 */
package com.dornenex.puhui.models.makemoney.network.resmodel;

import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;

public class RespWithdrawApplayInfo extends BaseResponseModel {

    private RespDataWithdrawApplayInfo data;

    public RespDataWithdrawApplayInfo getData() {
        return data;
    }

    public void setData(RespDataWithdrawApplayInfo data) {
        this.data = data;
    }
}
