/*
 * One record in a withdrawal query page: the amount is a double starting at 0, and the trade type,
 * order number and creation time are strings.
 */
package com.dornenex.puhui.models.makemoney.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class RespQueryAllWithdrawResultModel extends ResponseModel {
    //资金
    private double amount = 0;
    //类型
    private String tradeType;
    //订单号
    private String orderNo;
    //流水生成时间
    private String createTime;

    /**
     * A double stores amounts in binary, so 0.1 + 0.2 gives 0.30000000000000004; round before
     * showing or comparing.
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public double getAmount() {
        return amount;
    }

    public String getTradeType() {
        return tradeType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Returned as text exactly as set; any date handling is left to the caller.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
