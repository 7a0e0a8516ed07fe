package com.dornenex.puhui.models.home.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

/**
 * 请求参数 (welabauth). Each field sent is declared here: the sign and the form parts are built from
 * this class's own fields only.
 */
public class ReqWldAuthDataModel extends RequestModel {

    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
