package com.dornenex.puhui.models.more.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * data of RespSendSmsCodeModel; nothing of it is read.
 */
public class RespSendSmsCodeDataModel extends ResponseModel {
}
