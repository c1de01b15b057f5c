package cn.com.veltatec.android.util;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 应用的缓存目录（内部和外部存储上的cache）
 */
public class CacheUtils {

	private static final String[] UNITS = { "KB", "MB", "GB" };

	/**
	 * Size of both cache folders, such as "0KB", "12.5KB" or "3.25MB".
	 */
	public static String getTotalCacheSize(Context context) {
		long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
		double value = size / 1024.0;
		int unit = 0;
		while (unit < UNITS.length - 1 && value >= 1024) {
			value /= 1024;
			unit++;
		}
		return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value)
				+ UNITS[unit];
	}

	/**
	 * 删除两个缓存目录中的所有内容
	 */
	public static void clearAllCache(Context context) {
		deleteContents(context.getCacheDir());
		deleteContents(context.getExternalCacheDir());
	}

	private static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFolderSize(child);
			}
		}
		return size;
	}

	private static void deleteContents(File dir) {
		File[] children = dir == null ? null : dir.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteContents(child);
				child.delete();
			}
		}
	}
}
