package cn.com.veltatec.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 应用的存储目录（图片、上传文件）和私有数据文件（轨迹、配置数据）
 */
public class StorageUtils {

	private static final String TAG = "StorageUtils";

	private static final String CHARSET = "UTF-8";

	/**
	 * The app's own folder on external storage, or its internal files folder when no external
	 * storage is mounted. The path has no trailing separator.
	 */
	public static String getPath(Context context) {
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		return dir.getAbsolutePath();
	}

	/**
	 * 删除存储目录中的文件
	 */
	public static void delFile(Context context, String name) {
		new File(getPath(context), name).delete();
	}

	public static void deleteFile(String path) {
		if (path != null) {
			new File(path).delete();
		}
	}

	/**
	 * 读取存储目录中的图片，不存在时返回null
	 */
	public static Bitmap loadImage(Context context, String name) {
		File file = new File(getPath(context), name);
		return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
	}

	public static void saveImage(Context context, String name, Bitmap bitmap) {
		bitmapToFile(bitmap, new File(getPath(context), name));
	}

	/**
	 * Writes the bitmap as PNG, creating missing folders. Returns false if it could not be written.
	 */
	public static boolean bitmapToFile(Bitmap bitmap, File file) {
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			LogUtil.e(TAG, e.getMessage(), e);
			return false;
		}
	}

	/**
	 * Writes the text as UTF-8 into the file, replacing it. Returns false if it could not be
	 * written.
	 */
	public static boolean strToFile(String str, File file) {
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(StringHelper.nullStrToEmpty(str).getBytes(CHARSET));
			return true;
		} catch (IOException e) {
			LogUtil.e(TAG, e.getMessage(), e);
			return false;
		}
	}

	/**
	 * 读取应用私有文件，不存在时返回空字符串
	 */
	public static String readFileData(String fileName, Context context) {
		try (InputStream in = context.openFileInput(fileName)) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toString(CHARSET);
		} catch (FileNotFoundException e) {
			return "";
		} catch (IOException e) {
			LogUtil.e(TAG, e.getMessage(), e);
			return "";
		}
	}

	/**
	 * 写入应用私有文件，覆盖原有内容
	 */
	public static void writeFileData(String fileName, String data, Context context) {
		try (OutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
			out.write(StringHelper.nullStrToEmpty(data).getBytes(CHARSET));
		} catch (IOException e) {
			LogUtil.e(TAG, e.getMessage(), e);
		}
	}
}
