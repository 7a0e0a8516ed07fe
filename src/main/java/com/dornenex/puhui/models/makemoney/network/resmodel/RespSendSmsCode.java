package com.dornenex.puhui.models.makemoney.network.resmodel;

import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;

/**
 * 发送短信验证码返回.
 */
public class RespSendSmsCode extends BaseResponseModel {
}
