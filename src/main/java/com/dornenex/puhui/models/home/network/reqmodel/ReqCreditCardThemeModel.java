package com.dornenex.puhui.models.home.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

/**
 * 
 * @Description 信用卡主题请求参数类
 */
public class ReqCreditCardThemeModel extends RequestModel {

}
