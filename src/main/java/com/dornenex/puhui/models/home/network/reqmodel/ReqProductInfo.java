package com.dornenex.puhui.models.home.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

/**
 * 请求参数 (Home_GetProductInfo). Each field sent is declared here: the sign and the form parts are
 * built from this class's own fields only.
 */
public class ReqProductInfo extends RequestModel {

    private String pageNum;
    private String sign;

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
