package com.dornenex.puhui.models.personalcenter.network.resmodel;

import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;

/**
 * 找回密码返回.
 */
public class RespForGetPwdModel extends BaseResponseModel {

}
