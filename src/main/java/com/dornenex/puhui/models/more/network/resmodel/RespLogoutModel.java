package com.dornenex.puhui.models.more.network.resmodel;

import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;

/**
 * 退出登录返回.
 */
public class RespLogoutModel extends BaseResponseModel {

}
