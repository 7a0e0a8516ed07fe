package com.dornenex.puhui.models.personalcenter.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 推送设备号上传返回.
 */
public class RespSendDeviceToken extends ResponseModel {

    private String code;

    public String getCode() {
        return code;
    }
}
