/*
 * Sends every message to the Android log at debug level under the caller's tag.
 */
package co.alrorex.x.sdk.util;

import android.util.Log;

public class LogUtil {

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}
