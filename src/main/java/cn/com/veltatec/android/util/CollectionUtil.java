package cn.com.veltatec.android.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public class CollectionUtil {

	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	public static <T> ArrayList<T> init() {
		return new ArrayList<T>();
	}

	/**
	 * 去除重复元素，保留每个元素第一次出现的位置。null 得到空列表。
	 */
	public static <T> ArrayList<T> removeDuplicateWithOrder(List<T> list) {
		ArrayList<T> result = new ArrayList<T>();
		if (list != null) {
			result.addAll(new LinkedHashSet<T>(list));
		}
		return result;
	}
}
