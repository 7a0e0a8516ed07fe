/*
 * Share data: a share URL and a real name as strings, each null until its setter runs, with no
 * checks on either.
 */
package com.dornenex.puhui.models.makemoney.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class RespShareDataModel extends ResponseModel {
    private String shareUrl;
    private String realName;

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getRealName() {
        return realName;
    }
}
