/*
 * Replacement for xUtils 2.x com.lidroid.xutils.util.LogUtils (no registry serves xUtils), written
 * from this app's calls: logs at error level, tagged with the calling class and method.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	private LogUtils() {
	}

	public static void e(String content) {
		StackTraceElement caller = new Throwable().getStackTrace()[1];
		String className = caller.getClassName();
		Log.e(className.substring(className.lastIndexOf('.') + 1) + "." + caller.getMethodName(), content);
	}
}
