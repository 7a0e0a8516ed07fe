/*
 * Adds a string return code and message to ResponseModel. msg has a getter but no setter here.
 */
package com.dornenex.puhui.bases.newwork.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 通用返回模型: 返回码与返回信息
 */
public class BaseResponseModel extends ResponseModel {

    /** 返回码 */
    private String code;

    /** 返回信息 */
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }
}
