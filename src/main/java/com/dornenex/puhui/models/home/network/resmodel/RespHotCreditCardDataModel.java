/*
 * Holds the hot credit-card payload: a link URL for the home hot-card section and a list of
 * RespHotCreditCardListModel entries.
 */
package com.dornenex.puhui.models.home.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class RespHotCreditCardDataModel extends ResponseModel { private String homeHotCardLinkUrl; private List<RespHotCreditCardListModel> hotList; public String getHomeHotCardLinkUrl() {
    return homeHotCardLinkUrl;
}

    public void setHomeHotCardLinkUrl(String homeHotCardLinkUrl) {
        this.homeHotCardLinkUrl = homeHotCardLinkUrl;
    }

    /**
     * Returns the stored list, or null when none was set, not an empty list.
     */
    public List<RespHotCreditCardListModel> getHotList() {
        return hotList;
    }

    public void setHotList(List<RespHotCreditCardListModel> hotList) {
        this.hotList = hotList;
    }
}
