/*
 * Repayment-list response: a timestamp String plus RespDataRepaymentModel entries, each returned
 * as the same stored reference. A missing list is returned as null, not as an empty list.
 */
package com.dornenex.puhui.models.personalcenter.network.resmodel;

import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;

import java.util.List;

/**
 * 还款列表分页返回.
 */
public class RespRepaymentModel extends BaseResponseModel {

    private String timestamp;
    private List<RespDataRepaymentModel> data;

    public String getTimestamp() {
        return timestamp;
    }

    public List<RespDataRepaymentModel> getData() {
        return data;
    }
}
