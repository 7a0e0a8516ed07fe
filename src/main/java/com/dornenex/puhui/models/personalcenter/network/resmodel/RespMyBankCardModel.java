package com.dornenex.puhui.models.personalcenter.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 我的银行卡返回.
 */
public class RespMyBankCardModel extends ResponseModel {

    private String code;
    private String msg;
    private List<RespDataMyBankCardModel> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<RespDataMyBankCardModel> getData() {
        return data;
    }
}
