/*
 * Describes one credit card theme with title, body text, image path and click link, exposed only
 * through getters.
 */
package com.dornenex.puhui.models.home.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * One credit card theme (also a LitePal row, see CreditCardThemeDbAccess).
 */
public class RespCreditCardThemesModel extends ResponseModel {

    /**
     * Fields absent from the parsed data stay null, so check imgPath and clickUrl before loading
     * or opening them.
     */
    private String themeId;
    private String title;
    private String content;
    private String imgPath;
    private String clickUrl;

    public String getThemeId() {
        return themeId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getClickUrl() {
        return clickUrl;
    }
}
