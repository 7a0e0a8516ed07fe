/*
 * Withdrawal application response that adds a nested data object to the fields from
 * BaseResponseModel; getData returns null until setData runs.
 */
package com.dornenex.puhui.models.makemoney.network.resmodel;

import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;

public class RespWithdrawApplay extends BaseResponseModel {

    private RespDataWithdrawApplay data;

    public RespDataWithdrawApplay getData() {
        return data;
    }

    public void setData(RespDataWithdrawApplay data) {
        this.data = data;
    }
}
