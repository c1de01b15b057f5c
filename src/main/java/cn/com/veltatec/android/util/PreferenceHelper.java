package cn.com.veltatec.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的配置文件，所有键值都保存在同一个SharedPreferences文件中
 */
public class PreferenceHelper {

	private static final String FILE_NAME = "qipao";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static void save(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static void save(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).commit();
	}

	/**
	 * A null value removes the key, so it reads back as 0.
	 */
	public static void save(Context context, String key, Integer value) {
		if (value == null) {
			getPreferences(context).edit().remove(key).commit();
		} else {
			save(context, key, value.intValue());
		}
	}

	public static void save(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static void save(Context context, String key, long value) {
		getPreferences(context).edit().putLong(key, value).commit();
	}

	public static void save(Context context, String key, float value) {
		getPreferences(context).edit().putFloat(key, value).commit();
	}

	/**
	 * The stored value, or null. The getters below read it by value rather than by the type it was
	 * saved with, because a key can be saved as int in one place and as long in another.
	 */
	private static Object get(Context context, String key) {
		return getPreferences(context).getAll().get(key);
	}

	/**
	 * 未保存时返回空字符串
	 */
	public static String getString(Context context, String key) {
		Object value = get(context, key);
		return value == null ? "" : value.toString();
	}

	/**
	 * 未保存时返回0
	 */
	public static Integer getInteger(Context context, String key) {
		Object value = get(context, key);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public static long getLong(Context context, String key) {
		Object value = get(context, key);
		return value instanceof Number ? ((Number) value).longValue() : 0L;
	}

	public static float getFloat(Context context, String key) {
		Object value = get(context, key);
		return value instanceof Number ? ((Number) value).floatValue() : 0f;
	}

	public static boolean getBoolean(Context context, String key) {
		Object value = get(context, key);
		return value instanceof Boolean && ((Boolean) value).booleanValue();
	}

	/**
	 * 清空配置文件
	 */
	public static void removeFile(Context context) {
		getPreferences(context).edit().clear().commit();
	}
}
