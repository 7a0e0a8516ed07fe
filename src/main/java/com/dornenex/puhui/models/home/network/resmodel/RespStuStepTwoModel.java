package com.dornenex.puhui.models.home.network.resmodel;

import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;

/**
 * 申请第二步返回 (student and payroll).
 */
public class RespStuStepTwoModel extends BaseResponseModel {

}
