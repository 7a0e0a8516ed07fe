/*
 * Response whose data wraps one RespDataLoanUrl. getData returns null when no data object was
 * filled in.
 */
package com.dornenex.puhui.models.personalcenter.network.resmodel;

import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;

/**
 * 绑卡地址返回.
 */
public class RespLoanUrl extends BaseResponseModel {

    private RespDataLoanUrl data;

    public RespDataLoanUrl getData() {
        return data;
    }
}
