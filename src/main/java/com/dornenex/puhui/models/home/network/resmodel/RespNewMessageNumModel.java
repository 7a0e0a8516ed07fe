package com.dornenex.puhui.models.home.network.resmodel;

import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;

/**
 * 未读消息数返回: data is the unread count.
 */
public class RespNewMessageNumModel extends BaseResponseModel {

    private String data;

    public String getData() {
        return data;
    }
}
