package com.dornenex.puhui.models.home.network.reqmodel;

/**
 * bizData of ReqStuStepThreeModel; Gson turns it into the bizData JSON, so the field names are
 * the keys.
 */
public class ReqStuStepThreeBizDataModel {

    private String orderNo;
    private String userName;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
