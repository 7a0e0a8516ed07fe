/*
 * Loan-list response: a timestamp String next to a list of RespDataMyLoanModel entries. Both are
 * returned by reference as stored and are null when never populated.
 */
package com.dornenex.puhui.models.personalcenter.network.resmodel;

import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;

import java.util.List;

/**
 * 我的借款分页返回.
 */
public class RespMyLoanModel extends BaseResponseModel {

    private String timestamp;
    private List<RespDataMyLoanModel> data;

    public String getTimestamp() {
        return timestamp;
    }

    public List<RespDataMyLoanModel> getData() {
        return data;
    }
}
