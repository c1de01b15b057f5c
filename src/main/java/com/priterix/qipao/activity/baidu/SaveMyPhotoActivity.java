/*
 * Takes a photo during a ride and saves it with where it was taken. initValue reads the
 * coordinates and activity id from the intent, starts the address lookup with mHandler for the
 * reply, and opens the camera, which writes to photoUri; onActivityResult shows that file or
 * closes the screen. SavaMyPhoto then stores a MyAlbum row built from photoUri, address and the
 * coordinates. The buttons on the screen and in the share popup all use the one clickListener.
 */
package com.priterix.qipao.activity.baidu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.PreferenceHelper;
import cn.com.veltatec.android.util.StorageUtils;

import com.baidu.mapapi.model.LatLng;
import com.priterix.qipao.R;
import com.priterix.qipao.activity.BaseActivity;
import com.priterix.qipao.common.MapHelper;
import com.priterix.qipao.db.MyAlbum;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.Date;

/**
 * 骑行中拍照：打开相机，照片连同拍摄地点（反地理编码的地址）存入相册，可分享
 */
public class SaveMyPhotoActivity extends BaseActivity {
	private static final String TAG = SaveMyPhotoActivity.class.getSimpleName();
	/**
	 * Request code of the camera call; results with other codes are ignored.
	 */
	private static final int TAKE_PHOTO = 1;

	@ViewInject(R.id.iv_sava_my_photo)
	ImageView ivPhoto;
	@ViewInject(R.id.add_share_btn)
	View tvTitleBarMore;

	/**
	 * 拍摄地点的地址，由 SavePhotoHandler 收到 501 时填入
	 */
	String address;
	/**
	 * 照片文件的路径
	 */
	String photoUri;
	/**
	 * 平台名
	 */
	String platName = "";
	/**
	 * 分享平台的弹出框
	 */
	PopupWindow popWindow2;
	Handler mHandler = new SavePhotoHandler(this);

	private double longitude;
	private double latitude;
	private String activityId;
	private final View.OnClickListener clickListener = new SavePhotoClickListener(this);

	@Override
	public int setMyContentView() {
		return R.layout.activity_sava_my_photo;
	}

	@Override
	public void initView() {
		findViewById(R.id.iv_actionbar_back).setOnClickListener(clickListener);
		tvTitleBarMore.setOnClickListener(clickListener);
		findViewById(R.id.bt_delete_dailog_photo).setOnClickListener(clickListener);
		findViewById(R.id.bt_save_dailog_photo).setOnClickListener(clickListener);
	}

	@Override
	public void initValue() {
		// Missing extras give 0, so the address lookup then runs for latitude 0, longitude 0.
		longitude = getIntent().getDoubleExtra("longitude", 0);
		latitude = getIntent().getDoubleExtra("latitude", 0);
		activityId = getIntent().getStringExtra("activityId");
		// 拍摄地点 -> 地址（消息 501）
		MapHelper.getLatLngAdd(this, new LatLng(latitude, longitude), mHandler);

		// The name carries the current time in milliseconds, so each new photo gets its own file
		// under the storage path.
		photoUri = StorageUtils.getPath(this) + "/photo_" + System.currentTimeMillis() + ".png";
		Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera writes the full picture to this file instead of the result
		// intent, which is why onActivityResult decodes the file and ignores data.
		captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoUri)));
		startActivityForResult(captureIntent, TAKE_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == TAKE_PHOTO) {
			if (resultCode == RESULT_OK) {
				// 相机已将照片直接写入 photoUri
				Bitmap photo = BitmapFactory.decodeFile(photoUri);
				ivPhoto.setImageBitmap(photo);
			} else {
				// 没有拍照
				finish();
			}
		}
	}

	/**
	 * 照片存入相册（MyAlbum），返回 RESULT_OK 后关闭
	 */
	void SavaMyPhoto() {
		MyAlbum album = new MyAlbum();
		album.setPath(photoUri);
		album.setAddress(address);
		// Stored as longitude, then latitude, joined by a semicolon, e.g. 116.4;39.9.
		album.setLocation(longitude + ";" + latitude);
		album.setActivityid(activityId);
		album.setCreateDate(new Date());
		album.setLastModified(System.currentTimeMillis());
		album.setUserId(PreferenceHelper.getInteger(this, "login_success_id"));
		// RESULT_OK is set only after a successful save; on a DbException the screen still closes
		// and the caller gets RESULT_CANCELED.
		try {
			dbUtils.save(album);
			setResult(RESULT_OK);
		} catch (DbException e) {
			LogUtil.e(TAG, e.getMessage(), e);
		}
		finish();
	}

	/**
	 * 弹出分享平台的选择框
	 */
	void showSharePopupWindow(View v) {
		// The popup and its listeners are built on the first call only, then reused.
		if (popWindow2 == null) {
			View popContent = LayoutInflater.from(this).inflate(R.layout.sava_my_photo_share, null);
			popContent.findViewById(R.id.btn_share_wechat).setOnClickListener(clickListener);
			popContent.findViewById(R.id.btn_share_wechatmoments).setOnClickListener(clickListener);
			popContent.findViewById(R.id.btn_share_qq).setOnClickListener(clickListener);
			popContent.findViewById(R.id.btn_share_qzone).setOnClickListener(clickListener);
			popContent.findViewById(R.id.btn_share_sina).setOnClickListener(clickListener);
			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the popup spans the width at its
			// content's height; true makes it focusable.
			popWindow2 = new PopupWindow(popContent, -1, -2, true);
			popWindow2.setOutsideTouchable(true);
			popWindow2.setBackgroundDrawable(new BitmapDrawable());
		}
		popWindow2.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void setViewOnClickListen(View v) {
		clickListener.onClick(v);
	}
}
