/*
 * Holds process-wide static settings: a debug flag, environment and flavor names, a key string,
 * two fixed rate constants and a shared pending-request list.
 */
package com.dornenex.puhui.bases;

import java.util.ArrayList;

/**
 * 全局APP配置信息
 */
public class AppConfig {

	// 是否处于调试开发环境
	public static boolean isDebugMode = false;

	public static String environment = "Production";

	public static String appKey = "YOUR_APP_KEY";

	public static final Double interestRateLow = 0.014;
	public static final Double interestRateHigh = 0.018166666666666668;
	/**
	 * 延迟请求列表
	 */
	public static ArrayList pendingRequests = new ArrayList();

	public static String buildFlavor = "work";
}
