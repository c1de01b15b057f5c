/*
 * Deletes picture files, saves bitmaps as JPEG files under the storage path, and captures the
 * current window. For a screenshot, takeScreenShot crops the status bar off the decor view's
 * drawing cache, and savePic shrinks the JPEG until it fits about 100 KB, then writes it to a file
 * named with the current time.
 */
package cn.com.veltatec.android.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class PictureUtils {
	public static boolean delPic(String path) {
		File file = new File(path);
		if (file.exists())
			file.delete();
		// True is returned in every case, whether or not the file existed or was deleted.
		return true;
	}

	/**
	 * 保存bitmap图片
	 * 
	 * @return 保存后的文件路径，失败时为空字符串
	 */
	public static String savePic(Context context, Bitmap bitmap, String pathName) {
		File file;
		String filePath = "";

		filePath = StorageUtils.getPath(context) + "/" + pathName;

		FileOutputStream fos = null;
		try {
			file = new File(filePath);
			if (!file.exists()) {
				file.createNewFile();
			}

			int options = 100;
			// 创建一个字节数组输出流
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// 设置位图的压缩格式，质量为100%，并放入字节数组输出流中
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);

			// Quality drops by 10 per pass while the size exceeds 100 KB (integer division, so up
			// to 103423 bytes passes), e.g. 100, 90, 80, and it stops at 0.
			while (baos.toByteArray().length / 1024 > 100 && options > 0) {
				baos.reset();// 重置baos即清空baos
				options -= 10;// 每次都减少10
				bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			}

			// 将字节数组输出流转化为字节数组byte[]
			byte[] imagedata = baos.toByteArray();

			// The reduced bytes are decoded and encoded again at the final quality when written,
			// so the file holds a second JPEG pass.
			bitmap = BitmapFactory.decodeStream(
					new ByteArrayInputStream(imagedata), null, null);

			fos = new FileOutputStream(file);

			bitmap.compress(Bitmap.CompressFormat.JPEG, options, fos);
			fos.flush();
			fos.close();

		} catch (Exception e) {
			// Any failure, including creating the file, yields an empty path.
			filePath = "";
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}
		}
		return filePath;
	}

	/**
	 * 截取屏幕
	 */
	public static String shotBitmap(Activity activity) {
		return PictureUtils.savePic(activity,
				PictureUtils.takeScreenShot(activity), "share_"
						+ System.currentTimeMillis() + ".png");
	}

	/**
	 * 获取当前屏幕截图
	 * 
	 * @param activity
	 *            当前Activity
	 * @return 返回一个Bitmap
	 */
	public static Bitmap takeScreenShot(Activity activity) {
		// View是你需要截图的View
		View v = activity.getWindow().getDecorView();
		v.setDrawingCacheEnabled(true);
		v.buildDrawingCache();
		Bitmap b = v.getDrawingCache();
		// 获取状态栏高度

		Rect frame = new Rect();
		v.getWindowVisibleDisplayFrame(frame);
		// The top of the visible frame is taken as the status bar height; the crop spans the
		// display height minus it.
		int statusBarHeight = frame.top;
		LogUtil.d("dev_user", "状态栏的高度为:" + statusBarHeight);

		// 获取屏幕长和高
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		int height = activity.getWindowManager().getDefaultDisplay()
				.getHeight();
		// 去掉状态栏
		Bitmap bmp = Bitmap.createBitmap(b, 0, statusBarHeight, width, height
				- statusBarHeight);
		// When the crop covers the whole cache, a copy is made so the result stays usable after
		// the cache is destroyed below.
		if (bmp == b) {
			bmp = b.copy(b.getConfig(), false);
		}
		v.destroyDrawingCache();
		v.setDrawingCacheEnabled(false);

		return bmp;
	}
}
