/*
 * Returns the product list as RespDataProductInfo entries.
 */
package com.dornenex.puhui.models.home.network.resmodel;

import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;

import java.util.List;

/**
 * 产品列表返回.
 */
public class RespProductInfo extends BaseResponseModel {

    private List<RespDataProductInfo> data;

    public List<RespDataProductInfo> getData() {
        return data;
    }

    /**
     * Replaces the list reference as given; null is stored as is.
     */
    public void setData(List<RespDataProductInfo> data) {
        this.data = data;
    }
}
