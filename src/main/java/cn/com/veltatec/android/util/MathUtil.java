package cn.com.veltatec.android.util;

import java.util.Locale;

/**
 * 四舍五入，用于显示里程、速度等
 */
public class MathUtil {

	/**
	 * 保留一位小数
	 */
	public static float getRoundDefPointOne(double value) {
		return Math.round(value * 10) / 10f;
	}

	/**
	 * 保留两位小数，如 "1.50"
	 */
	public static String getRoundDefStr(double value) {
		return format(value, 2);
	}

	/**
	 * 保留一位小数，如 "0.0"
	 */
	public static String getRoundDefStr1(double value) {
		return format(value, 1);
	}

	public static String getRoundDefStr2(double value) {
		return format(value, 2);
	}

	/**
	 * 0 for null or text that is not a whole number.
	 */
	public static int strToInt(String str) {
		try {
			return Integer.parseInt(str.trim());
		} catch (NumberFormatException | NullPointerException e) {
			return 0;
		}
	}

	private static String format(double value, int scale) {
		// Locale.US keeps the decimal point a '.' whatever the phone's language.
		return String.format(Locale.US, "%." + scale + "f", value);
	}
}
