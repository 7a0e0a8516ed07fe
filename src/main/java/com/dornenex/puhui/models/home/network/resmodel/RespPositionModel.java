/*
 * Describes a job position by code and name.
 */
package com.dornenex.puhui.models.home.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * A job position from the local dictionary (dict_id, dict_name).
 */
public class RespPositionModel extends ResponseModel {

    /**
     * Unlike the parsed responses, both fields have setters, so code can build instances directly
     * from rows instead of parsing them.
     */
    private String positionCode;
    private String positionName;

    public String getPositionCode() {
        return positionCode;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }
}
