/*
 * Carries a paged reward-detail query. currentPage and pageSize pick the page, and level goes
 * along with the user, token and signature fields. Every value is a String stored as given, so
 * numbers for paging or level have to be turned into text by the caller.
 */
package com.dornenex.puhui.models.makemoney.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

/**
 * 请求参数 (queryRewardDetailInfo). Each field sent is declared here: the sign and the form parts are
 * built from this class's own fields only.
 */
public class ReqRewardDetailInfo extends RequestModel {

    private String userName;
    private String deviceSource;
    private String token;
    private String signType;
    private String appVersion;
    private String currentPage;
    private String level;
    private String pageSize;
    private String sign;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setDeviceSource(String deviceSource) {
        this.deviceSource = deviceSource;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Accepts any text, because this class checks nothing, so which level values are valid is up
     * to the caller.
     */
    public void setLevel(String level) {
        this.level = level;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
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
