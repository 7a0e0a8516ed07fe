/*
 * Reward summary response: the fields shared through BaseResponseModel plus one nested figures
 * object in data, null until set.
 */
package com.dornenex.puhui.models.makemoney.network.resmodel;

import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;

public class RespRewardInfo extends BaseResponseModel {
    private RespDataRewardInfo data;

    public RespDataRewardInfo getData() {
        return data;
    }

    public void setData(RespDataRewardInfo data) {
        this.data = data;
    }
}
