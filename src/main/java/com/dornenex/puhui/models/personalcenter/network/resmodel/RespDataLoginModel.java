/*
 * Read-only record of the logged-in user: userName, realName, headImg and token, each returned
 * exactly as stored. There are no setters, so every value is null until populated externally.
 */
package com.dornenex.puhui.models.personalcenter.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * data of RespLoginModel: the logged-in user.
 */
public class RespDataLoginModel extends ResponseModel {

    private String userName;
    private String realName;
    private String headImg;
    private String token;

    public String getUserName() {
        return userName;
    }

    public String getRealName() {
        return realName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getToken() {
        return token;
    }
}
