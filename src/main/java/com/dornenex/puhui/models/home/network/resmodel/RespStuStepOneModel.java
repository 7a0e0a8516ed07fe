package com.dornenex.puhui.models.home.network.resmodel;

import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;

/**
 * 申请第一步返回.
 */
public class RespStuStepOneModel extends BaseResponseModel {

}
