/*
 * Turns text into a QR code bitmap using zxing. It encodes the content as UTF-8 into a BitMatrix
 * of the requested size, copies each module into an ARGB pixel array as black or white, and builds
 * the bitmap from that array. A WriterException is printed and the method returns null.
 */
package com.priterix.qipao.common;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class QRCodeGenerator {

	/**
	 *	使用Google zxing类库，生成二维码图片的方法
	* <p>Title: createQRImage</p>
	* @param content
	* @param widthMax
	* @param heightMax
	 */
	public static Bitmap createQRImage(String content, Integer widthMax, Integer heightMax) {
		Bitmap bitmap = null;
		try {
			// 建立二维码参数容器，内容编码为UTF-8
			Hashtable<EncodeHintType,Object> hst = new Hashtable<EncodeHintType,Object>();
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// 根据要生成二维码的内容，指定容器宽、高来创建一个具备二进制数据的位图矩阵
			BitMatrix encode = new MultiFormatWriter().encode(content,
					BarcodeFormat.QR_CODE, widthMax, heightMax, hst);
			// 用于接取位图矩阵像素值的容器
			int[] pixels = new int[widthMax * heightMax];
			// 循环读取每个像素点，如果该位置对应有值，则将像素值改为0xff000000,该值为纯黑,
			// 如果没有值，则将像素值改为0xffffffff，该值为白色
			for (int h = 0; h < heightMax; h++) {
				for (int w = 0; w < widthMax; w++) {
					if (encode.get(w, h)) {
						// Pixels are stored row by row: with widthMax 200, the point w=3, h=2 goes
						// to index 3 + 200*2 = 403.
						pixels[w + (widthMax * h)] = 0xff000000;
					} else {
						pixels[w + (widthMax * h)] = 0xffffffff;
					}
				}
			}
			// 根据像素点值创建一个二维位图
			bitmap = Bitmap.createBitmap(widthMax, heightMax,
					Bitmap.Config.ARGB_8888);
			// 将上面的像素值设置到位图中
			bitmap.setPixels(pixels, 0, widthMax, 0, 0, widthMax, heightMax);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
