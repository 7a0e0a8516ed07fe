package com.dornenex.puhui.models.personalcenter.network.resmodel;

import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;

/**
 * 注册返回.
 */
public class RespRegisterModel extends BaseResponseModel {

}
