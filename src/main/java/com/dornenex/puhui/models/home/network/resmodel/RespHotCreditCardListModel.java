/*
 * Describes one entry in the hot credit-card list: agency and card ids, a description, detail and
 * apply URLs, an image, a label, a name and an apply count, each a string with one setter and one
 * getter.
 */
package com.dornenex.puhui.models.home.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * cardDetailUrl and cardApplyUrl are separate fields, so setting one leaves the other null; a
 * caller choosing a link must check the one it uses.
 */
public class RespHotCreditCardListModel extends ResponseModel { private String agencyId; private String cardId; private String cardDesc; private String cardDetailUrl; private String cardImg; private String cardLabel; private String cardName; private String applyCount; private String cardApplyUrl; public void setAgencyId(String agencyId) {
    this.agencyId = agencyId;
}

    public void setCardDesc(String cardDesc) {
        this.cardDesc = cardDesc;
    }

    public void setCardDetailUrl(String cardDetailUrl) {
        this.cardDetailUrl = cardDetailUrl;
    }

    public void setCardImg(String cardImg) {
        this.cardImg = cardImg;
    }

    public void setCardLabel(String cardLabel) {
        this.cardLabel = cardLabel;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getAgencyId() {
        return agencyId;
    }

    public String getCardDesc() {
        return cardDesc;
    }

    public String getCardDetailUrl() {
        return cardDetailUrl;
    }

    public String getCardImg() {
        return cardImg;
    }

    public String getCardLabel() {
        return cardLabel;
    }

    public String getCardName() {
        return cardName;
    }

    /**
     * applyCount is text, so adding to a value like 12000 needs parsing first, and a non-numeric
     * value is kept as is.
     */
    public String getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(String applyCount) {
        this.applyCount = applyCount;
    }

    public String getCardApplyUrl() {
        return cardApplyUrl;
    }

    public void setCardApplyUrl(String cardApplyUrl) {
        this.cardApplyUrl = cardApplyUrl;
    }

    /**
     * cardId and agencyId are distinct fields; this getter returns only the card id.
     */
    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
}
