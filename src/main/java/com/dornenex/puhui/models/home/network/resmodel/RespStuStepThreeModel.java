package com.dornenex.puhui.models.home.network.resmodel;

import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;

/**
 * 申请第三步(照片)返回 (student and payroll).
 */
public class RespStuStepThreeModel extends BaseResponseModel {

}
