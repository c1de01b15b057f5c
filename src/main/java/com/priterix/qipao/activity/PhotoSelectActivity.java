/*
 * Bottom-anchored picker that returns one image file path to its caller. The user takes a photo or
 * picks one from the gallery; with the isfCutting extra set, the image first goes through the
 * system crop activity at 300x300. On success the bitmap is written to PhotoUri, a UUID-named .jpg
 * in the storage folder chosen in onCreate, and returned under IMAGEPATH with RESULT_OK. The last
 * bitmap stays in the static bmp field.
 */
package com.priterix.qipao.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import cn.com.veltatec.android.util.BitmapCache;
import cn.com.veltatec.android.util.StorageUtils;

import com.priterix.qipao.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * 拍照选择
 */
public class PhotoSelectActivity extends Activity {
	@ViewInject(R.id.btn_graph)
	private Button btnGraph;
	@ViewInject(R.id.btn_gallery)
	private Button btnGallery;
	@ViewInject(R.id.btn_cancel)
	private Button btnCancel;

	private BufferedOutputStream bos;
	/**
	 * Request codes for the gallery, camera and crop results, matched in onActivityResult.
	 */
	public static final int SELECT_PICTURE = 0x1ff;
	public static final int SELECT_CAMER = 0x200;
	private static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * Static, so all instances share the name; each onCreate replaces it with a new random one.
	 */
	private static String PhotoName;
	private static String PhotoUri;
	private static final int PHOTO_RESOULT = 0x201;

	/**
	 * Last bitmap, shared across instances; the gallery path recycles the previous one before
	 * decoding the next.
	 */
	public static Bitmap bmp;

	public static final String IMAGEPATH = "imagePath";
	public static final String IMAGEISFCUTTING = "isfCutting";
	private boolean isfCutting = false;//是裁剪，是否直接返回圖片地址

	@OnClick({ R.id.btn_graph, R.id.btn_gallery, R.id.btn_cancel })
	public void myclick(View view) {
		switch (view.getId()) {
		// No output Uri is given, so the camera returns only a small bitmap in the "data" extra,
		// which onActivityResult reads.
		case R.id.btn_graph: //拍照
			Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intent1, SELECT_CAMER);

			break;
		case R.id.btn_gallery: //相册
			// The chooser offers any openable image content; the chosen Uri comes back in
			// data.getData().
			Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
			intent2.addCategory(Intent.CATEGORY_OPENABLE);
			intent2.setType(IMAGE_UNSPECIFIED);
			startActivityForResult(Intent.createChooser(intent2, "选择图片"), SELECT_PICTURE);
			break;
		case R.id.btn_cancel:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK shows the cancelled toast and leaves the activity open.
		if (resultCode == RESULT_OK) {
			if (requestCode == SELECT_PICTURE) { //相册
				// With cutting on, the picked Uri goes straight to the crop activity, whose result
				// returns as PHOTO_RESOULT.
				if (this.isfCutting) {
					startPhotoZoom(data.getData());
				} else {
					try {
						Uri originalUri = data.getData(); // 获得图片的uri 
						ContentResolver resolver = getContentResolver();
						if (bmp != null) {
							bmp.recycle();//回收图片所占的内存
						}
						InputStream in = resolver.openInputStream(originalUri);
						// The stream is closed in finally even when decoding throws.
						try {
							bmp = BitmapFactory.decodeStream(in);
						} finally {
							try {
								in.close();
							} catch (IOException ignored) {
							}
						}
						// A failed save ends the activity with RESULT_CANCELED instead of a path.
						try {
							BitmapCache.saveBitmap2file(bmp, PhotoUri);//直接另存为PhotoUri
							Intent intent = new Intent();
							intent.putExtra(IMAGEPATH, PhotoUri);
							setResult(RESULT_OK, intent);
							finish();
						} catch (Exception e) {
							e.printStackTrace();
							setResult(RESULT_CANCELED);
							finish();
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
			} else if (requestCode == SELECT_CAMER) { //照相
				if (this.isfCutting) {
					// The photo is saved first so the crop activity can read it from PhotoUri
					// through a file Uri.
					bmp = (Bitmap) data.getExtras().get("data");
					BitmapCache.saveBitmap2file(bmp, PhotoUri);
					startPhotoZoom(Uri.fromFile(new File(PhotoUri)));
				} else {
					bmp = (Bitmap) data.getExtras().get("data");
					try {
						BitmapCache.saveBitmap2file(bmp, PhotoUri);//直接另存为PhotoUri
						Intent intent = new Intent();
						intent.putExtra(IMAGEPATH, PhotoUri);
						setResult(RESULT_OK, intent);
						finish();
					} catch (Exception e) {
						e.printStackTrace();
						setResult(RESULT_CANCELED);
						finish();
					}

				}
			} else if (requestCode == PHOTO_RESOULT) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// Crop returns the bitmap in "data" because return-data was requested; saving
					// it to the same PhotoUri means a camera-then-crop run overwrites the
					// uncropped file.
					Bitmap photo = extras.getParcelable("data");
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					photo.compress(Bitmap.CompressFormat.JPEG, 75, stream);

					BitmapCache.saveBitmap2file(photo, PhotoUri);
					Intent intent = new Intent();
					intent.putExtra(IMAGEPATH, PhotoUri);
					setResult(RESULT_OK, intent);
					finish();
				}

			}
		} else {
			Toast.makeText(PhotoSelectActivity.this, getString(R.string.string_cancel_selected), Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_photo);
		ViewUtils.inject(this);
		// Missing extra defaults to false, meaning the chosen image is returned without cropping.
		this.isfCutting = getIntent().getBooleanExtra(IMAGEISFCUTTING, false);
		// Full width, wrapped height and bottom gravity make the three buttons sit at the bottom
		// of the screen.
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.BOTTOM); //底部
		// A random name per launch keeps a new pick from overwriting an earlier file.
		PhotoName = UUID.randomUUID().toString() + ".jpg";
		PhotoUri = StorageUtils.getPath(getApplicationContext()) + "/" + PhotoName;
	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		// Asks the system crop activity for a square 1:1 crop of 300x300, returned as bitmap data
		// in the result.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// 裁剪框宽高比
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高

		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_RESOULT);
	}

}
