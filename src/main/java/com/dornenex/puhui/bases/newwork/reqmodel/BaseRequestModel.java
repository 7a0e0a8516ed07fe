package com.dornenex.puhui.bases.newwork.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

/**
 * 网络请求模型附加属性父类
 */
public class BaseRequestModel extends RequestModel {
}
