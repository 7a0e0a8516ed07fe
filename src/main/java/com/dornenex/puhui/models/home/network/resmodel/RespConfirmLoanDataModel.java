/*
 * Payload of a confirm-loan response, carrying an operation message and an operation type as
 * strings.
 */
package com.dornenex.puhui.models.home.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class RespConfirmLoanDataModel extends ResponseModel { private String operMsg; private String operType; public String getOperMsg() {
    return operMsg;
}

    public void setOperMsg(String operMsg) {
        this.operMsg = operMsg;
    }

    /**
     * operType is free text; nothing here limits it to a fixed set of values.
     */
    public String getOperType() {
        return operType;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }
}
