/*
 * Response wrapping one RespDataMyCodeModel. getData returns it as stored, or null if none was
 * filled.
 */
package com.dornenex.puhui.models.personalcenter.network.resmodel;

import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;

/**
 * 我的二维码返回.
 */
public class RespMyCodeModel extends BaseResponseModel {

    private RespDataMyCodeModel data;

    public RespDataMyCodeModel getData() {
        return data;
    }
}
