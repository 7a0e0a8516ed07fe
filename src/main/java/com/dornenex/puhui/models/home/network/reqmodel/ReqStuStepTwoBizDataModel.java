/*
 * Holds the student second-step contact data. Order number, user name, QQ and mobile are strings,
 * and there are two lists: one of address entries and one of linkman entries. The setters store
 * each list reference as passed, and the lists stay null until set.
 */
package com.dornenex.puhui.models.home.network.reqmodel;

import java.util.List;

public class ReqStuStepTwoBizDataModel {
    private String orderNo;
    private String userName;
    private String qq;
    private String mobile;
    /**
     * Neither list has a size limit, and an empty list is kept as empty rather than turned into
     * null.
     */
    private List<ReqStuStepTwoAddressModel> address;
    private List<ReqStuStepTwoLinkmansModel> linkmans;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getUserName() {
        return userName;
    }

    public String getQq() {
        return qq;
    }

    public String getMobile() {
        return mobile;
    }

    public List<ReqStuStepTwoAddressModel> getAddress() {
        return address;
    }

    public void setAddress(List<ReqStuStepTwoAddressModel> address) {
        this.address = address;
    }

    public List<ReqStuStepTwoLinkmansModel> getLinkmans() {
        return linkmans;
    }

    public void setLinkmans(List<ReqStuStepTwoLinkmansModel> linkmans) {
        this.linkmans = linkmans;
    }
}
