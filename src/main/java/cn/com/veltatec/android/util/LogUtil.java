package cn.com.veltatec.android.util;

import android.util.Log;

/**
 * 日志输出，低于当前级别的日志不输出
 */
public class LogUtil {

	/**
	 * Lowest level written, one of the android.util.Log levels; 0 writes everything.
	 */
	private static int logLevel = Log.VERBOSE;

	public static void setLogLevel(int level) {
		logLevel = level;
	}

	// Log refuses a null message, so each message goes through String.valueOf.
	public static void v(String tag, String msg) {
		if (logLevel <= Log.VERBOSE) {
			Log.v(tag, String.valueOf(msg));
		}
	}

	public static void d(String tag, String msg) {
		if (logLevel <= Log.DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (logLevel <= Log.INFO) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		if (logLevel <= Log.ERROR) {
			Log.e(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (logLevel <= Log.ERROR) {
			Log.e(tag, String.valueOf(msg), tr);
		}
	}
}
