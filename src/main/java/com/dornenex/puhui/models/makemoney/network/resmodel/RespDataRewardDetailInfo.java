/*
 * One page of reward detail records as a response decodes it. The record count and page count
 * start at 0, the total amount stays as text, and the current page's entries sit in result.
 */
package com.dornenex.puhui.models.makemoney.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class RespDataRewardDetailInfo extends ResponseModel {
    //资金流水总数
    private int totalResult = 0;
    /**
     * Kept as a String, so callers must parse it before any arithmetic; it is null until set.
     */
    private String totalAmount;

    private int totalPage = 0;

    /**
     * Null until setResult runs; getResult returns this same list, not a copy.
     */
    private List<RespDataRewardDetailResultModel> result;

    public void setTotalResult(int totalResult) {
        this.totalResult = totalResult;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalResult() {
        return totalResult;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<RespDataRewardDetailResultModel> getResult() {
        return result;
    }

    public void setResult(List<RespDataRewardDetailResultModel> result) {
        this.result = result;
    }
}
