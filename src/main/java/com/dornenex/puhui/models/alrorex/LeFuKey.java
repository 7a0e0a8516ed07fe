/*
 * Supplies the settings the AlrorexConfig base class asks for by overriding its getters. The app
 * key is read from AppConfig.appKey, and the other keys, the channel and the product are fixed
 * strings returned on every call.
 */
package com.dornenex.puhui.models.alrorex;

import co.alrorex.sdk.AlrorexConfig;

import com.dornenex.puhui.bases.AppConfig;

/**
 * @ClassName: LeFuKey
 * @Description: 微贷sdk配置参数
 */
public class LeFuKey extends AlrorexConfig {

	/**
	 * 与微贷后台约定的唯一标志
	 */
	@Override
	public String getAlrorexAppKey() {
		return AppConfig.appKey;
	}

	/**
	 * 第三方授权key
	 */
	@Override
	public String getSinaAppKey() {
		return "YOUR_SINA_APP_KEY";
	}

	/**
	 * 第三方授权key
	 */
	@Override
	public String getWeDefendKey() {
		return "YOUR_WEDEFEND_KEY";
	}

	/**
	 * 第三方授权key
	 */
	@Override
	public String getAlipayAppkey() {
		return "YOUR_ALIPAY_APP_KEY";
	}

	/**
	 * 与微贷后台约定的渠道
	 */
	@Override
	public String getAlrorexAppChannel() {
		return "official";
	}

	/**
	 * 与微贷后台约定的唯一标志
	 */
	@Override
	public String getAlrorexAppProduct() {
		return "LEFU";
	}

}
