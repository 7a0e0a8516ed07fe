/*
 * Response model carrying two strings from the server, a QR code path and a share URL, read and
 * written only through plain getters and setters on top of ResponseModel.
 */
package com.dornenex.puhui.models.personalcenter.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class RespDataMyCodeModel extends ResponseModel{
    private String qrCodePath;
    private String shareUrl;

    public String getQrCodePath() {
        return qrCodePath;
    }

    public void setQrCodePath(String qrCodePath) {
        this.qrCodePath = qrCodePath;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
