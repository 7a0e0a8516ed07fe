package com.dornenex.puhui.models.personalcenter.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 还款计划分页返回.
 */
public class RespRepaymentDetailModel extends ResponseModel {

    private String code;
    private String msg;
    private String timestamp;
    private List<RespDataRepaymentDetailModel> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public List<RespDataRepaymentDetailModel> getData() {
        return data;
    }
}
