/*
 * Saves a bitmap as PNG at a path by handing it to StorageUtils.bitmapToFile.
 */
package cn.com.veltatec.android.util;

import android.graphics.Bitmap;

import java.io.File;

public class PhotoUtils {

	/**
	 * 保存照片（PNG）到存储卡上的路径，目录不存在时创建
	 */
	public static boolean savePhotoToSDCard(Bitmap bitmap, String path) {
		return StorageUtils.bitmapToFile(bitmap, new File(path));
	}
}
