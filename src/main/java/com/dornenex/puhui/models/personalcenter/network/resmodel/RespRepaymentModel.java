package com.dornenex.puhui.models.personalcenter.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 还款列表分页返回.
 */
public class RespRepaymentModel extends ResponseModel {

    private String code;
    private String msg;
    private String timestamp;
    private List<RespDataRepaymentModel> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public List<RespDataRepaymentModel> getData() {
        return data;
    }
}
