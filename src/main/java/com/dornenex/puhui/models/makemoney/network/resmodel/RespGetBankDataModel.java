/*
 * Describes one bank in a list: an id, a display name and logoUrl, each a read-only string.
 */
package com.dornenex.puhui.models.makemoney.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * One bank of the bank list.
 */
public class RespGetBankDataModel extends ResponseModel {

    /**
     * The bank id is kept as text.
     */
    private String id;
    private String name;
    private String logoUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }
}
