package com.dornenex.puhui.models.home.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

/**
 * 
 * @Description 热门卡请求参数类
 */
public class ReqHotCardModel extends RequestModel {

}
