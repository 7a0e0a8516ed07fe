package com.dornenex.puhui.models.makemoney.network.resmodel;

import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;

/**
 * 绑卡返回: data.id is the new card binding, used to confirm it by SMS.
 */
public class RespBindBankCard extends BaseResponseModel {

    private RespDataBindBankCard data;

    public RespDataBindBankCard getData() {
        return data;
    }
}
