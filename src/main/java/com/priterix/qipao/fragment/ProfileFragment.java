/*
 * Shows the user's name, head portrait and chosen background, and routes taps on the profile rows
 * to other screens, logging module use for some of them. Tapping the background opens a popup
 * whose camera, gallery and cancel items are handled by listener classes that share photoDir,
 * photoFileName and photoPopup with this fragment. Photo results come back through
 * onActivityResult, which saves the path under the "user_head_bg" preference and redraws the
 * background; initValue restores it on the next start. initValue sets photoDir, so it must run
 * before the popup is used.
 */
package com.priterix.qipao.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.veltatec.android.util.BitmapUtils;
import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.PreferenceHelper;
import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.StorageUtils;

import com.priterix.qipao.CyclingApplication;
import com.priterix.qipao.R;
import com.priterix.qipao.aboutapp.ModuleType;
import com.priterix.qipao.aboutapp.ModuleUseDao;
import com.priterix.qipao.activity.MainActivity;
import com.priterix.qipao.activity.baidu.OfflineActivity;
import com.priterix.qipao.activity.device.AboutActivity;
import com.priterix.qipao.activity.user.MyAlbumActivity;
import com.priterix.qipao.activity.user.MyDeviceActivity;
import com.priterix.qipao.activity.user.person.PersonActivity;
import com.priterix.qipao.alarmrecord.AlarmRecordActivity;
import com.priterix.qipao.dto.json.receive.UserDto;
import com.priterix.qipao.roadbook.RoadBookCollectedActivity;
import com.priterix.qipao.roadbook.RoadBookMineActivity;
import com.priterix.qipao.setting.SettingActivity;
import com.priterix.qipao.setting.SuggestionActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class ProfileFragment extends BaseFragment {

	private static final String TAG = ProfileFragment.class.getSimpleName();
	@ViewInject(R.id.tv_block_profile_head_name)
	private TextView nameView;
	@ViewInject(R.id.iv_block_profile_head)
	private ImageView headPortraitView;
	@ViewInject(R.id.tv_block_profile_head_bg)
	ImageView headBgView;
	/**
	 * Cache folder on external storage ending in '/', so photoDir + photoFileName is a full path.
	 */
	String photoDir;
	/**
	 * The camera listener renews this before each capture, and onActivityResult code 1 reads it
	 * back.
	 */
	String photoFileName;
	/**
	 * Built on the first showPopup call and reused afterwards.
	 */
	PopupWindow photoPopup;

	/**
	 * Path of the last picked or captured photo, which becomes the saved background.
	 */
	private String selectedImagePath;

	/**
	 * Name and portrait are set only when both the application and its user info exist; otherwise
	 * the method logs, gated by enabled, and leaves the views as they are.
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public void initView(View view) {
		if (CyclingApplication.mCyclingApplication == null) {
			if (enabled) {
				LogUtil.e(TAG, "mCyclingApplication == null");
			}
		} else {
			UserDto userDto = CyclingApplication.mCyclingApplication.getUserInfo();
			if (userDto == null) {
				if (enabled) {
					LogUtil.e(TAG, "mCyclingApplication.getUserInfo() == null");
				}
			} else {
				nameView.setText(userDto.getShowName());
				initHeadPortrait();
			}
		}
	}

	/**
	 * 创建并显示更换背景的PopupWindow
	 */
	void showPopup(View parent) {
		// The popup and its listeners are created only once.
		if (photoPopup == null) {
			View popup = LayoutInflater.from(getActivity()).inflate(
					R.layout.popup_set_profile_head_bg, null);
			photoPopup = new PopupWindow(popup, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);
			initPop(popup);
		}
		// Module use is recorded on every show, not only the first.
		ModuleUseDao.save(getActivity(), ModuleType.genghuanwodebeijing);
		photoPopup.setAnimationStyle(android.R.style.Animation_InputMethod);
		photoPopup.setFocusable(true);
		photoPopup.setOutsideTouchable(true);
		// A background drawable together with outside touch lets a tap outside the popup close it.
		photoPopup.setBackgroundDrawable(new BitmapDrawable());
		photoPopup
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		photoPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	/**
	 * Decodes the file through BitmapUtils with bounds 600 and 600; the path comes from the
	 * preference or a photo result.
	 */
	private void loadBackground(String path) {
		Bitmap bitmap = BitmapUtils.convertToBitmap(path, 600, 600);
		headBgView.setImageBitmap(bitmap);
	}

	/**
	 * Unlike initView, this does not check the application or user for null, so it must run only
	 * once user info exists. It is called from initView and when PersonActivity returns with code
	 * 408.
	 */
	public void initHeadPortrait() {
		UserDto userDto = CyclingApplication.mCyclingApplication.getUserInfo();
		nameView.setText(userDto.getShowName());
		Bitmap loadImage = StorageUtils
				.loadImage(getActivity(), "headPortrait_bike.png");
		if (!CommonUtils.isEmpty(loadImage)) {
			headPortraitView.setImageBitmap(loadImage);
		}
	}

	/**
	 * Wires the popup's three items; each listener holds this fragment to reach photoPopup and the
	 * photo fields.
	 */
	public void initPop(View parent) {
		TextView bt1 = (TextView) parent.findViewById(R.id.item_popupwindow_Photograph);
		TextView bt2 = (TextView) parent.findViewById(R.id.item_popupwindow_choose_photo);
		LinearLayout bt3 = (LinearLayout) parent
				.findViewById(R.id.item_popupwindow_cancel);
		bt1.setOnClickListener(new CameraCaptureListener(this));
		bt2.setOnClickListener(new GalleryPickListener(this));
		bt3.setOnClickListener(new PopupDismissListener(this));
	}

	@Override
	public int setMyContentView() {
		return R.layout.block_profile;
	}

	@Override
	@OnClick({ R.id.rl_block_profile_device, R.id.rl_block_profile_album,
			R.id.rl_block_profile_collected, R.id.rl_block_profile_offline,
			R.id.rl_block_profile_suggestion, R.id.rl_block_profile_setting,
			R.id.rl_block_profile_roadbook, R.id.rl_block_profile_about,
			R.id.rl_block_profile_alarm_records, R.id.iv_block_profile_head })
	public void setViewOnClickListen(View view) {

		// PersonActivity (408) and the collected routes (403) are started through the fragment, so
		// their results reach onActivityResult here. Settings (330) is started through the
		// activity, so its result goes to the activity instead.
		FragmentActivity activity = getActivity();
		switch (view.getId()) {
		case R.id.iv_block_profile_head:// 个人基本信息
			startActivityForResult(new Intent(activity,
					PersonActivity.class), 408);

			break;
		case R.id.rl_block_profile_device:// 我的设备
			ModuleUseDao.save(getActivity(), ModuleType.wodeshebei);
			activity.startActivity(new Intent(activity, MyDeviceActivity.class));
			break;
		case R.id.rl_block_profile_album:// 我的相册
			ModuleUseDao.save(getActivity(), ModuleType.wodexiangce);
			activity.startActivity(new Intent(activity, MyAlbumActivity.class));
			break;
		case R.id.rl_block_profile_collected:// 我的收藏
			ModuleUseDao.save(getActivity(), ModuleType.wodeshoucang);
			startActivityForResult(new Intent(activity,
					RoadBookCollectedActivity.class),
					403);

			break;
		case R.id.rl_block_profile_suggestion:// 意见反馈
			ModuleUseDao.save(getActivity(), ModuleType.yijianfankui);
			activity.startActivity(new Intent(activity, SuggestionActivity.class));
			break;
		case R.id.rl_block_profile_setting:// 设置、功能模块

			ModuleUseDao.save(getActivity(), ModuleType.shezhi);
			StorageUtils.readFileData("trie_data_file.ini", activity);
			activity.startActivityForResult(
					new Intent(activity, SettingActivity.class),
					330);
			break;
		case R.id.rl_block_profile_offline:// 离线地图
			ModuleUseDao.save(getActivity(), ModuleType.lixianditu);
			activity.startActivity(new Intent(activity, OfflineActivity.class));
			break;

		case R.id.rl_block_profile_alarm_records:// 报警记录

			activity.startActivity(new Intent(activity, AlarmRecordActivity.class));
			break;
		case R.id.rl_block_profile_roadbook:// 我的路线
			activity.startActivity(new Intent(activity, RoadBookMineActivity.class));
			break;

		case R.id.rl_block_profile_about:// 关于
			activity.startActivity(new Intent(activity, AboutActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void initValue() {
		String saved = PreferenceHelper.getString(getActivity(),
				"user_head_bg");
		if (StringHelper.isNotEmpty(saved)) {
			loadBackground(saved);
		}
		headBgView.setOnClickListener(new HeadBgClickListener(this));

		photoDir = Environment.getExternalStorageDirectory()
				+ "/ClipHeadPhoto/cache/";

		photoFileName = System.currentTimeMillis() + ".png";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only RESULT_OK results are handled.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:// 拍照
				// The camera wrote to the file named before launch, so the path is rebuilt from
				// the shared fields.
				selectedImagePath = photoDir + photoFileName;
				Uri cameraUri = Uri.fromFile(new File(selectedImagePath));
				break;
			case 0:// 从相册选择图片
				if (data != null) {
					Uri uri = data.getData();
					// Resolves the picked content URI to a file path through the media DATA column
					// of the first row.
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = getActivity().getContentResolver().query(
							uri, proj, null, null, null);

					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					selectedImagePath = cursor.getString(column_index);
					cursor.close();
				} else {
					// No data means nothing was picked, so the method returns before saving and
					// the previous background stays.
					return;
				}
				break;
			case 403:// 从我的收藏中选择一条路线
				@SuppressWarnings("unchecked")
				Serializable routeData = data.getSerializableExtra("routeDatas");
				// Hands the route list to MainActivity, or null when the extra is empty.
				if (CommonUtils.isNotEmpty(routeData)) {
					ArrayList routeDatas = (ArrayList) routeData;
					MainActivity mainActivity = (MainActivity) getActivity();
					mainActivity.startFragment(routeDatas);
				} else {
					MainActivity mainActivity = (MainActivity) getActivity();
					mainActivity.startFragment(null);
				}
				break;
			case 408:// 个人基本信息
				initHeadPortrait();
				break;
			default:
				break;
			}

			// Only the photo results (0 and 1) carry a new background path.
			if (requestCode == 0 || requestCode == 1) {
				PreferenceHelper.save(getActivity(), "user_head_bg",
						selectedImagePath);

				loadBackground(selectedImagePath);
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
