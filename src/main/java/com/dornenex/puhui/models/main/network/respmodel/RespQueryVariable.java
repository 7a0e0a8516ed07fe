/*
 * Response model for a variable query, adding a typed data payload to the shared base response
 * fields.
 */
package com.dornenex.puhui.models.main.network.respmodel;

import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;

public class RespQueryVariable extends BaseResponseModel {

	private RespDataQueryVariable data;

	public RespDataQueryVariable getData() {
		return data;
	}

	public void setData(RespDataQueryVariable data) {
		this.data = data;
	}
}
