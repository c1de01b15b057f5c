/*
 * Null-safe emptiness test for maps, where null counts as empty.
 */
package cn.com.veltatec.android.util;

import java.util.Map;

public class MapUtil {

	public static boolean isEmpty(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}
}
