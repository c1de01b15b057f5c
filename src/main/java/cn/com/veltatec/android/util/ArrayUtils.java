package cn.com.veltatec.android.util;

public class ArrayUtils {
	/**
	 * Get the value(type int) which is next to the key(type int).
	 */
	public static int getNext(int[] source, int key, int defaultValue,
			boolean cycle) {
		// Empty primitive arrays are rejected, while the object versions return defaultValue for
		// null or empty arrays.
		if (source.length == 0) {
			throw new IllegalArgumentException(
					"The length of source array must be greater than 0.");
		}
		// Boxes the array so the generic lookup can compare elements; defaultValue is boxed too,
		// so the result can be unboxed.
		return getNext(CommonUtils.transformIntArray(source), key,
				defaultValue, cycle);
	}

	/**
	 * Get the value(type long) which is next to the key(type long).
	 */
	public static long getNext(long[] source, long key, long defaultValue,
			boolean cycle) {
		if (source.length == 0) {
			throw new IllegalArgumentException(
					"The length of source array must be greater than 0.");
		}
		return getNext(CommonUtils.transformLongArray(source), key,
				defaultValue, cycle);
	}

	/**
	 * Get the value which is next to the key in the source array.
	 */
	public static <V> V getNext(V[] source, V key, V defaultValue, boolean cycle) {
		// Returns the element after the first occurrence of key, compared with
		// CommonUtils.isEquals. With {1,2,3}: key 2 gives 3; key 3 gives 1 only if cycle is set,
		// otherwise defaultValue. An absent key gives defaultValue.
		V val = defaultValue;
		if (!isEmpty(source)) {
			int pos = -1;
			for (int i = 0; i < source.length; i++) {
				// Only the first match counts, so a repeated key always resolves to the neighbour
				// of its earliest occurrence.
				if (CommonUtils.isEquals(key, source[i])) {
					pos = i;
					break;
				}
			}
			if (pos != -1) {
				if (pos == source.length - 1) {// Run out of the array.
					if (cycle) {
						val = source[0];
					}
				} else {// Get next element
					val = source[pos + 1];
				}
			}
		}
		return val;
	}

	/**
	 * Get the value which is next to the key in the source array.The default
	 * value is null.
	 */
	public static <V> V getNext(V[] source, V key, boolean cycle) {
		// A miss returns null.
		return getNext(source, key, null, cycle);
	}

	/**
	 * Get the value(type int) which is last to the key(type int).
	 */
	public static int getLast(int[] source, int key, int defaultValue,
			boolean cycle) {
		if (source.length == 0) {
			throw new IllegalArgumentException(
					"The length of source array must be greater than 0.");
		}
		return getLast(CommonUtils.transformIntArray(source), key,
				defaultValue, cycle);
	}

	/**
	 * Get the value(type long) which is last to the key(type long).
	 */
	public static long getLast(long[] source, long key, long defaultValue,
			boolean cycle) {
		if (source.length == 0) {
			throw new IllegalArgumentException(
					"The length of source array must be greater than 0.");
		}
		return getLast(CommonUtils.transformLongArray(source), key,
				defaultValue, cycle);
	}

	/**
	 * Get the value which is last to the key in the source array.
	 */
	public static <V> V getLast(V[] source, V key, V defaultValue, boolean cycle) {
		// Mirror of getNext: the element before the first occurrence of key. With {1,2,3}: key 1
		// gives 3 only if cycle is set.
		V val = defaultValue;
		if (!isEmpty(source)) {
			int pos = -1;
			for (int i = 0; i < source.length; i++) {
				if (CommonUtils.isEquals(key, source[i])) {
					pos = i;
					break;
				}
			}
			if (pos != -1) {
				if (pos == 0) {// Run out of the array.
					if (cycle) {
						val = source[source.length - 1];
					}
				} else {// Get last element
					val = source[pos - 1];
				}
			}
		}
		return val;
	}

	/**
	 * Get the value which is last to the key in the source array.The default
	 * value is null.
	 */
	public static <V> V getLast(V[] source, V key, boolean cycle) {
		// A miss returns null.
		return getLast(source, key, null, cycle);
	}

	/**
	 * Whether the array is empty.
	 * 
	 * <pre class="prettyprint">
	 * ArrayUtils.isEmpty(null) = true;
	 * ArrayUtils.isEmpty(new String[0]) = true;
	 * </pre>
	 */
	public static <V> boolean isEmpty(V[] array) {
		return array == null || array.length == 0;
	}
}
