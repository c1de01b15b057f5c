/*
 * Null-tolerant string checks and helpers: emptiness tests, regex format checks with precompiled
 * patterns, and a display-width count. Every format check returns false for null instead of
 * throwing.
 */
package cn.com.veltatec.android.util;

import java.util.regex.Pattern;

public class StringHelper {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	private static final Pattern NUMERIC = Pattern.compile("^\\d+$");

	/**
	 * 字母和数字
	 */
	private static final Pattern NUM_AND_CODE = Pattern.compile("^[A-Za-z0-9]+$");

	/**
	 * 可见的ASCII字符，不含空格和中文
	 */
	private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7E]+$");

	/**
	 * True for null, "" or only whitespace.
	 */
	public static boolean isBlank(String str) {
		// trim drops only characters up to U+0020, so a string holding just a full-width space
		// (U+3000) is not blank.
		return str == null || str.trim().length() == 0;
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * Also true for the text "null", which a server body or a String.valueOf(null) can hold.
	 */
	public static boolean isEmptyOrNull(String str) {
		// The comparison ignores case, so "NULL" and "Null" count as empty too.
		return isEmpty(str) || "null".equalsIgnoreCase(str);
	}

	public static boolean isEmail(String str) {
		return str != null && EMAIL.matcher(str).matches();
	}

	/**
	 * 全部为数字
	 */
	public static boolean isNumeric(String str) {
		return str != null && NUMERIC.matcher(str).matches();
	}

	public static boolean isNumAndCode(String str) {
		return str != null && NUM_AND_CODE.matcher(str).matches();
	}

	public static boolean isPassword(String str) {
		// The range 0x21–0x7E leaves out the space, so "ab cd" fails.
		return str != null && PASSWORD.matcher(str).matches();
	}

	public static String nullStrToEmpty(String str) {
		return str == null ? "" : str;
	}

	/**
	 * 显示长度：中文等非ASCII字符算2，其余算1
	 */
	public static int strLength(String str) {
		int length = 0;
		if (str != null) {
			for (int i = 0; i < str.length(); i++) {
				// Counts UTF-16 chars: "骑a" gives 2 + 1 = 3, and an emoji stored as a surrogate
				// pair gives 4.
				length += str.charAt(i) < 0x80 ? 1 : 2;
			}
		}
		return length;
	}

	/**
	 * null gives "" instead of "null".
	 */
	public static String valueOf(Object obj) {
		return obj == null ? "" : String.valueOf(obj);
	}
}
