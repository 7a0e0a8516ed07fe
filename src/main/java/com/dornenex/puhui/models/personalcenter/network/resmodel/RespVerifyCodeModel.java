package com.dornenex.puhui.models.personalcenter.network.resmodel;

import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;

/**
 * 获取验证码返回.
 */
public class RespVerifyCodeModel extends BaseResponseModel {

}
