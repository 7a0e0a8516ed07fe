/*
 * Wraps the bound-card reply. getData returns the list field as it is, with no copy and no null
 * check.
 */
package com.dornenex.puhui.models.makemoney.network.resmodel;

import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;

import java.util.List;

/**
 * 已绑定银行卡返回.
 */
public class RespAllBankCard extends BaseResponseModel {

    private List<RespDataAllBankCard> data;

    public List<RespDataAllBankCard> getData() {
        return data;
    }
}
