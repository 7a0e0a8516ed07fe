/*
 * Holds the parameters of a local database update request as six strings with setters only.
 * Nothing in this class reads them back, and sign is stored exactly as given rather than computed
 * here.
 */
package com.dornenex.puhui.bases.newwork.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

/**
 * 本地数据库更新请求参数
 */
public class ReqSelectionModel extends RequestModel {

	private String signType;// 签名方式
	private String serialNum;// 本地数据库序号
	private String appVersion;// 当前版本号
	private String deviceSource;// 设备来源
	private String userName;// 用户名
	private String sign;// 签名

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public void setSerialNum(String serialNum) {
		this.serialNum = serialNum;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setDeviceSource(String deviceSource) {
		this.deviceSource = deviceSource;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
