package cn.com.veltatec.android.util;

import android.os.SystemClock;

public class ClickUtils {

	private static final long MIN_INTERVAL = 500;

	/**
	 * Starts one interval back, so that the first click is never a fast one.
	 */
	private static long lastClickTime = -MIN_INTERVAL;

	/**
	 * 防止连续点击：距上一次有效点击不到500毫秒时返回true，这次点击不计为有效点击
	 */
	public static boolean isFastClick() {
		long now = SystemClock.elapsedRealtime();
		if (now - lastClickTime < MIN_INTERVAL) {
			return true;
		}
		lastClickTime = now;
		return false;
	}
}
