package com.dornenex.puhui.models.home.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 公告/个人消息分页返回; timestamp is the cursor of the next page.
 */
public class RespMoreMessageUserModel extends ResponseModel {

    private String code;
    private String msg;
    private String timestamp;
    private List<RespMoreMessageUserDataModel> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public List<RespMoreMessageUserDataModel> getData() {
        return data;
    }
}
