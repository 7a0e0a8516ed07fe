package com.dornenex.puhui.models.home.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 产品列表返回.
 */
public class RespProductInfo extends ResponseModel {

    private String code;
    private List<RespDataProductInfo> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<RespDataProductInfo> getData() {
        return data;
    }

    public void setData(List<RespDataProductInfo> data) {
        this.data = data;
    }
}
