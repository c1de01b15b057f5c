/*
 * Checks for an 11-digit mainland mobile number whose second digit is 3–9.
 */
package cn.com.veltatec.android.util;

import java.util.regex.Pattern;

public class ValidateUtil {

	/**
	 * 中国大陆手机号：1开头的11位数字
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isMobileNum(String str) {
		return str != null && MOBILE.matcher(str).matches();
	}
}
