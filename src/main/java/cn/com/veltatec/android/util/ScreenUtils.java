/*
 * Reads the screen width in pixels from the context's display metrics.
 */
package cn.com.veltatec.android.util;

import android.content.Context;

public class ScreenUtils {

	/**
	 * 屏幕宽度（像素）
	 */
	public static int getWidth2(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
