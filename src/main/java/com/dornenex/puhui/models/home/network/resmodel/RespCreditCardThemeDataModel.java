/*
 * Holds a credit-card theme payload: an open URL for the credit channel and a list of
 * RespCreditCardThemesModel entries.
 */
package com.dornenex.puhui.models.home.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * themes is null, not empty, until setThemes runs, so a loop over it must guard first.
 */
public class RespCreditCardThemeDataModel extends ResponseModel { private String creditChannelOpenUrl; private List<RespCreditCardThemesModel> themes; public List<RespCreditCardThemesModel> getThemes() {
    return themes;
}

    public void setThemes(List<RespCreditCardThemesModel> themes) {
        this.themes = themes;
    }

    public String getCreditChannelOpenUrl() {
        return creditChannelOpenUrl;
    }

    public void setCreditChannelOpenUrl(String creditChannelOpenUrl) {
        this.creditChannelOpenUrl = creditChannelOpenUrl;
    }
}
