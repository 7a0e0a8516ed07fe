/*
 * Carries a paged query for withdrawal records. currentPage and pageSize pick the page, and
 * orderNo goes along with token and the signature fields. Unlike most request models in this
 * package, it declares no userName field, so no user name can be set on it.
 */
package com.dornenex.puhui.models.makemoney.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

/**
 * 请求参数 (queryAllWithdraw). Each field sent is declared here: the sign and the form parts are
 * built from this class's own fields only.
 */
public class ReqQueryAllWithdrawModel extends RequestModel {

    private String signType;
    private String deviceSource;
    private String appVersion;
    private String currentPage;
    private String token;
    private String pageSize;
    private String orderNo;
    private String sign;

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setDeviceSource(String deviceSource) {
        this.deviceSource = deviceSource;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Returns the page text exactly as last set, or null if setCurrentPage was never called.
     */
    public String getCurrentPage() {
        return currentPage;
    }
}
