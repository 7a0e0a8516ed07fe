package com.dornenex.puhui.models.home.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 修改借款金额/期限返回 (Home_modifyApplyInfo).
 */
public class RespSaveBorrowModel extends ResponseModel {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
