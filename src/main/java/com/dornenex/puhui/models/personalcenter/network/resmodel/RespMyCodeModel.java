package com.dornenex.puhui.models.personalcenter.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 我的二维码返回.
 */
public class RespMyCodeModel extends ResponseModel {

    private String code;
    private String msg;
    private RespDataMyCodeModel data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public RespDataMyCodeModel getData() {
        return data;
    }
}
