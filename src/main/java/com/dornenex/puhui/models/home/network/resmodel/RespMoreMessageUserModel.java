/*
 * Returns one page of notices or personal messages.
 */
package com.dornenex.puhui.models.home.network.resmodel;

import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;

import java.util.List;

/**
 * 公告/个人消息分页返回; timestamp is the cursor of the next page.
 */
public class RespMoreMessageUserModel extends BaseResponseModel {

    /**
     * Send this back through ReqMoreMessageUserModel.setTimestamp to request the following page.
     */
    private String timestamp;
    private List<RespMoreMessageUserDataModel> data;

    public String getTimestamp() {
        return timestamp;
    }

    public List<RespMoreMessageUserDataModel> getData() {
        return data;
    }
}
