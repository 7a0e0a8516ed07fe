package com.dornenex.puhui.models.more.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 功能:清缓存接口响应
 */
public class RespClearCacheModel extends ResponseModel {

}
