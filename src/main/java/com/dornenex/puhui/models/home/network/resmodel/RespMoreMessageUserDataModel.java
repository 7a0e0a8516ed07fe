package com.dornenex.puhui.models.home.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * One message; pushTime is epoch milliseconds as a string, isRead is "Y" or "N".
 */
public class RespMoreMessageUserDataModel extends ResponseModel {

    private String id;
    private String title;
    private String content;
    private String pushTime;
    private String isRead;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getIsRead() {
        return isRead;
    }
}
