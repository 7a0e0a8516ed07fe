/*
 * Response listing the user's cards. getData hands out the stored list itself, not a copy, so a
 * caller's changes affect this object; it may also be null.
 */
package com.dornenex.puhui.models.personalcenter.network.resmodel;

import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;

import java.util.List;

/**
 * 我的银行卡返回.
 */
public class RespMyBankCardModel extends BaseResponseModel {

    private List<RespDataMyBankCardModel> data;

    public List<RespDataMyBankCardModel> getData() {
        return data;
    }
}
