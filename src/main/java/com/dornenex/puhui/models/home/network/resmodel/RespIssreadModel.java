package com.dornenex.puhui.models.home.network.resmodel;

import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;

/**
 * 消息已读返回 (Home_IssreadServlet).
 */
public class RespIssreadModel extends BaseResponseModel {

}
