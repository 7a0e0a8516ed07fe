/*
 * One page of query records: totalResult and totalPage start at 0, so unset counts read as empty,
 * and result holds this page's entries.
 */
package com.dornenex.puhui.models.makemoney.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class RespQueryAllDpayDataModel extends ResponseModel {
    //资金流水总数
    private int totalResult = 0;

    private int totalPage = 0;

    /**
     * Null, not empty, when never set; check it before iterating, even when totalResult is 0.
     */
    private List<RespQueryAllDpayDataResultModel> result;

    public void setTotalResult(int totalResult) {
        this.totalResult = totalResult;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalResult() {
        return totalResult;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<RespQueryAllDpayDataResultModel> getResult() {
        return result;
    }

    public void setResult(List<RespQueryAllDpayDataResultModel> result) {
        this.result = result;
    }
}
