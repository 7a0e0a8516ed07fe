/*
 * Wraps the balance reply: the base class holds the common response fields, and data holds the
 * balance.
 */
package com.dornenex.puhui.models.makemoney.network.resmodel;

import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;

/**
 * 账户余额返回.
 */
public class RespAccountBlance extends BaseResponseModel {

    private RespDataAccountBlance data;

    public RespDataAccountBlance getData() {
        return data;
    }
}
