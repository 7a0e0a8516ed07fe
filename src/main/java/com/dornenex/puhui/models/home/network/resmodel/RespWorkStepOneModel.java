package com.dornenex.puhui.models.home.network.resmodel;

import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;

/**
 * 工薪贷第一步返回.
 */
public class RespWorkStepOneModel extends BaseResponseModel {

}
