package com.dornenex.puhui.models.more.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 意见反馈返回.
 */
public class RespFeedBackModel extends ResponseModel {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
