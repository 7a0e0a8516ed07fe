package co.alrorex.sdk;

/**
 * 微贷sdk配置参数：由接入方实现，在启动时交给 AlrorexSDK.init
 */
public abstract class AlrorexConfig {

	/** 与微贷后台约定的唯一标志 */
	public abstract String getAlrorexAppKey();

	/** 第三方授权key */
	public abstract String getSinaAppKey();

	/** 第三方授权key */
	public abstract String getWeDefendKey();

	/** 第三方授权key */
	public abstract String getAlipayAppkey();

	/** 与微贷后台约定的渠道 */
	public abstract String getAlrorexAppChannel();

	/** 与微贷后台约定的产品 */
	public abstract String getAlrorexAppProduct();
}
