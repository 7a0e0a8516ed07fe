/*
 * Response pairing a timestamp String with RespDataRepaymentRecordModel entries. getData returns
 * the stored list itself rather than a copy, and either value is null when never populated.
 */
package com.dornenex.puhui.models.personalcenter.network.resmodel;

import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;

import java.util.List;

/**
 * 还款记录分页返回.
 */
public class RespRepaymentRecordModel extends BaseResponseModel {

    private String timestamp;
    private List<RespDataRepaymentRecordModel> data;

    public String getTimestamp() {
        return timestamp;
    }

    public List<RespDataRepaymentRecordModel> getData() {
        return data;
    }
}
