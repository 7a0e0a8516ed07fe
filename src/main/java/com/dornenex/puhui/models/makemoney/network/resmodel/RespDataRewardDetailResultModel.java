/*
 * Holds one reward row as read-only strings: a user name, a real name and an amount. The amount
 * stays text and is not parsed here.
 */
package com.dornenex.puhui.models.makemoney.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * One reward row of RespDataRewardDetailInfo.result.
 */
public class RespDataRewardDetailResultModel extends ResponseModel {

    private String userName;
    private String realName;
    private String amount;

    public String getUserName() {
        return userName;
    }

    public String getRealName() {
        return realName;
    }

    public String getAmount() {
        return amount;
    }
}
