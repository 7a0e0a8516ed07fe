package com.dornenex.puhui.models.main.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * data of RespQueryVariable: the value of the named variable.
 */
public class RespDataQueryVariable extends ResponseModel {

    private String value;

    public String getValue() {
        return value;
    }
}
