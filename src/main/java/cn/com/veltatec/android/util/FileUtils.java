/*
 * Copies an app database file byte for byte into the app's storage folder, under the same name.
 */
package cn.com.veltatec.android.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

	private static final String TAG = "FileUtils";

	/**
	 * 把数据库文件拷贝到存储卡上应用的目录（StorageUtils.getPath），便于查看
	 */
	public static void toSDWriteFile(Context context, String dbName) {
		File target = new File(StorageUtils.getPath(context), dbName);
		try (InputStream in = new FileInputStream(context.getDatabasePath(dbName));
				OutputStream out = new FileOutputStream(target)) {
			byte[] buffer = new byte[8192];
			for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			// Errors are only logged, so a missing database gives the caller no signal; an
			// existing target file is overwritten.
			LogUtil.e(TAG, e.getMessage(), e);
		}
	}
}
