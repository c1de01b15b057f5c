package cn.com.veltatec.android.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ScrollView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片读取、保存和视图截图
 */
public class BitmapCache {

	private static final String TAG = "BitmapCache";

	/**
	 * 读取图片，缩小到屏幕大小（约480x800）以内以节省内存
	 */
	public static Bitmap getimage(String path) {
		return BitmapUtils.convertToBitmap(path, 480, 800);
	}

	/**
	 * Saves the bitmap as JPEG at full quality. Returns false if it could not be written.
	 */
	public static boolean saveBitmap2file(Bitmap bitmap, String path) {
		try (OutputStream out = new FileOutputStream(path)) {
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			LogUtil.e(TAG, e.getMessage(), e);
			return false;
		}
	}

	/**
	 * 截取ScrollView的全部内容，包括屏幕外的部分
	 */
	public static Bitmap getBitmapByView(ScrollView scrollView) {
		int height = 0;
		for (int i = 0; i < scrollView.getChildCount(); i++) {
			height += scrollView.getChildAt(i).getHeight();
		}
		Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		scrollView.draw(canvas);
		return bitmap;
	}

	/**
	 * 截取视图当前的大小
	 */
	public static Bitmap getBitmapByNormalView(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
