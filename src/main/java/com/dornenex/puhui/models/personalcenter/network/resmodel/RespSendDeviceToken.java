package com.dornenex.puhui.models.personalcenter.network.resmodel;

import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;

/**
 * 推送设备号上传返回.
 */
public class RespSendDeviceToken extends BaseResponseModel {

}
