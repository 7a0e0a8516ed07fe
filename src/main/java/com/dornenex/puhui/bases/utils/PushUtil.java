package com.dornenex.puhui.bases.utils;

/**
 * 极光推送工具 . <br>
 * 推送由 MainApplication 初始化；注册时只创建本对象，随后由 JPushInterface 取得注册ID.
 */
public class PushUtil {

	public PushUtil() {
	}
}
