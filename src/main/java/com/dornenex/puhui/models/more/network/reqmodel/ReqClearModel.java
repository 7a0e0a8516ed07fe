package com.dornenex.puhui.models.more.network.reqmodel;

import com.dornenex.puhui.bases.newwork.reqmodel.BaseRequestModel;

/**
 * 功能:清缓存接口请求
 */
public class ReqClearModel extends BaseRequestModel {
}
