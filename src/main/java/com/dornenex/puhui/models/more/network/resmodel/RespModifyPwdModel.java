package com.dornenex.puhui.models.more.network.resmodel;

import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;

/**
 * 修改登录密码返回.
 */
public class RespModifyPwdModel extends BaseResponseModel {

}
