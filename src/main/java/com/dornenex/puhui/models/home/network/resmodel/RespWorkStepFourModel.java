package com.dornenex.puhui.models.home.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 工薪贷第四步(信用信息)返回.
 */
public class RespWorkStepFourModel extends ResponseModel {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
