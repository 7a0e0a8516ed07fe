package com.dornenex.puhui.models.personalcenter.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 绑卡地址返回.
 */
public class RespLoanUrl extends ResponseModel {

    private String code;
    private String msg;
    private RespDataLoanUrl data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public RespDataLoanUrl getData() {
        return data;
    }
}
