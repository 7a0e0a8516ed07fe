package com.dornenex.puhui.models.home.network.resmodel;

import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;

/**
 * 修改借款金额/期限返回 (Home_modifyApplyInfo).
 */
public class RespSaveBorrowModel extends BaseResponseModel {

}
