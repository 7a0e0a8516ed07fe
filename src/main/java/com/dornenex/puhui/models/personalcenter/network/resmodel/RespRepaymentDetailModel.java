/*
 * Response pairing a timestamp String with a list of RespDataRepaymentDetailModel. getData returns
 * the stored list itself, so changes by callers show up here, and both values may be null.
 */
package com.dornenex.puhui.models.personalcenter.network.resmodel;

import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;

import java.util.List;

/**
 * 还款计划分页返回.
 */
public class RespRepaymentDetailModel extends BaseResponseModel {

    private String timestamp;
    private List<RespDataRepaymentDetailModel> data;

    public String getTimestamp() {
        return timestamp;
    }

    public List<RespDataRepaymentDetailModel> getData() {
        return data;
    }
}
