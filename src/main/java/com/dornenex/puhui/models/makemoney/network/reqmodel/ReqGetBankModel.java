/*
 * Request type with no fields of its own; it carries only what RequestModel defines.
 */
package com.dornenex.puhui.models.makemoney.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

public class ReqGetBankModel extends RequestModel{
}
