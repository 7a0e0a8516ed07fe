package com.dornenex.puhui.models.personalcenter.network.resmodel;

import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;

/**
 * 还款返回.
 */
public class RespRepayModel extends BaseResponseModel {

}
