package cn.com.veltatec.android.util;

import java.util.Collection;
import java.util.Map;

public class CommonUtils {

	/**
	 * True for null, an empty string, an empty collection or an empty map. Any other object,
	 * including a number 0, is not empty.
	 */
	public static boolean isEmpty(Object obj) {
		if (obj == null) {
			return true;
		}
		if (obj instanceof CharSequence) {
			return ((CharSequence) obj).length() == 0;
		}
		if (obj instanceof Collection) {
			return ((Collection<?>) obj).isEmpty();
		}
		if (obj instanceof Map) {
			return ((Map<?, ?>) obj).isEmpty();
		}
		return false;
	}

	public static boolean isNotEmpty(Object obj) {
		return !isEmpty(obj);
	}

	/**
	 * Null-safe equals: two nulls are equal.
	 */
	public static boolean isEquals(Object actual, Object expected) {
		return actual == null ? expected == null : actual.equals(expected);
	}

	public static Integer[] transformIntArray(int[] source) {
		Integer[] result = new Integer[source.length];
		for (int i = 0; i < source.length; i++) {
			result[i] = source[i];
		}
		return result;
	}

	public static Long[] transformLongArray(long[] source) {
		Long[] result = new Long[source.length];
		for (int i = 0; i < source.length; i++) {
			result[i] = source[i];
		}
		return result;
	}
}
