package com.dornenex.puhui.models.home.network.resmodel;

import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;

/**
 * 工薪贷第四步(信用信息)返回.
 */
public class RespWorkStepFourModel extends BaseResponseModel {

}
