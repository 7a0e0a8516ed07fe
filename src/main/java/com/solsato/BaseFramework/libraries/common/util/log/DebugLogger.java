/*
 * Thin static wrappers over Android's Log.d and Toast.
 */
package com.solsato.BaseFramework.libraries.common.util.log;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * 调试日志与提示
 */
public class DebugLogger {

	/**
	 * 输出调试日志
	 */
	public static void log(String tag, String msg) {
		// String.valueOf logs a null message as the text "null" instead of passing null on.
		Log.d(tag, String.valueOf(msg));
	}

	/**
	 * 弹出提示信息
	 * 
	 * @param longTime 是否长时间显示
	 */
	public static void showMessage(Context context, String msg, boolean longTime) {
		Toast.makeText(context, msg, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
}
