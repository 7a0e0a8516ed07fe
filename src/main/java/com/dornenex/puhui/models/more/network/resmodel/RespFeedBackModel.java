package com.dornenex.puhui.models.more.network.resmodel;

import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;

/**
 * 意见反馈返回.
 */
public class RespFeedBackModel extends BaseResponseModel {

}
