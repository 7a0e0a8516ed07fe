package com.dornenex.puhui.models.personalcenter.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 我的借款分页返回.
 */
public class RespMyLoanModel extends ResponseModel {

    private String code;
    private String msg;
    private String timestamp;
    private List<RespDataMyLoanModel> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public List<RespDataMyLoanModel> getData() {
        return data;
    }
}
