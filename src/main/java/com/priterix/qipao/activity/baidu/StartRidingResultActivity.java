/*
 * Shows the summary of a finished ride, identified by the "activityid" intent extra. onCreate
 * inflates and measures the layout so its drawing cache can be used for sharing, injects the
 * views, and calls initValue. initValue reads the ActivityCyclingRecord and its CyclingRecord from
 * the local database to fill the target bar, the figures, the speed chart and the map track, then
 * loads the album photos tagged with the same id. The buttons leave the screen, delete the ride
 * (on the server through HTTP DELETE if it was uploaded, otherwise locally), open the photo screen
 * and reload the thumbnails on return, or open a share popup. The popup was built with
 * recordDetailDto and the map, so it depends on initValue having run first.
 */
package com.priterix.qipao.activity.baidu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.veltatec.android.map.MapTrackUtil;
import cn.com.veltatec.android.roadbook.RoadBookDto;
import cn.com.veltatec.android.util.CollectionUtil;
import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.DateUtil;
import cn.com.veltatec.android.util.DialogUtils;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.MathUtil;
import cn.com.veltatec.android.util.NetworkUtil;
import cn.com.veltatec.android.util.PictureUtils;
import cn.com.veltatec.android.util.StringHelper;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.priterix.qipao.R;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.common.DbHelper;
import com.priterix.qipao.common.TwoIntResultCallback;
import com.priterix.qipao.constant.ApiUrls;
import com.priterix.qipao.custom.RoundImageView;
import com.priterix.qipao.db.ActivityCyclingRecord;
import com.priterix.qipao.db.CyclingRecord;
import com.priterix.qipao.db.MyAlbum;
import com.priterix.qipao.record.MyLineChart;
import com.priterix.qipao.record.RecordDataDto;
import com.priterix.qipao.record.RecordDetailActivity;
import com.priterix.qipao.record.RecordDetailDto;
import com.priterix.qipao.record.RecordDetailSpeedChartActivity;
import com.priterix.qipao.record.RecordSpeedDto;
import com.priterix.qipao.record.RoadbookPopupWindow;
import com.priterix.qipao.record.SpeedChartHelper;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 骑行结束后的结果展示页面
 */

public class StartRidingResultActivity extends Activity implements com.github.mikephil.charting.listener.OnChartGestureListener {
	static final String TAG = RecordDetailActivity.class.getSimpleName();
	ActivityCyclingRecord acitivity;
	@ViewInject(R.id.txt_title)
	private TextView txtTitle;
	@ViewInject(R.id.progressBar)
	protected ProgressBar progressBar;
	@ViewInject(R.id.lyBar)
	private LinearLayout lyBar;
	@ViewInject(R.id.txt_targetvalue)
	protected TextView txtTargettvalue;
	@ViewInject(R.id.txt_kcal)
	protected TextView txtKcal;

	@ViewInject(R.id.txt_time)
	protected TextView txtTime;
	@ViewInject(R.id.txt_mileage)
	protected TextView txtMileage;
	@ViewInject(R.id.txt_mileage_lab)
	protected TextView txtMileageLab;
	@ViewInject(R.id.txt_time_lab)
	protected TextView txtTimeLab;
	@ViewInject(R.id.txt_speed)
	protected TextView txtSpeed;
	@ViewInject(R.id.txt_topspeed)
	protected TextView txtTopspeed;
	@ViewInject(R.id.scrollView)
	protected HorizontalScrollView scrollView;
	@ViewInject(R.id.lyImages)
	private LinearLayout lyImages;
	@ViewInject(R.id.btnShare)
	private Button btnShare;
	@ViewInject(R.id.btnSave)
	private Button btnSave;
	@ViewInject(R.id.btnDelete)
	private Button btnDelete;
	@ViewInject(R.id.result_btnPhotograph)
	private Button btnPhotograph;

	public DbUtils dbUtils;
	@ViewInject(R.id.linechart)
	private MyLineChart mChart;

	@ViewInject(R.id.result_bmapView)
	private MapView mapView;

	/**
	 * 显示速度的List
	 */
	private ArrayList<RecordSpeedDto> speedList = new ArrayList<RecordSpeedDto>();
	/**
	 * 百度地图定位显示
	 */
	@ViewInject(R.id.result_bmapView)
	private BaiduMap mBaiduMap;
	RoadbookPopupWindow recordDetailPopUp; // 弹出框
	public HttpUtils httpUtils;
	private static final int SELECTIMAGE = 100;
	public BitmapUtils bitmapUtils;
	private String activityid;
	private int progress;
	/**
	 * 活动详情实体类
	 */
	RecordDetailDto recordDetailDto;

	/**
	 * 轨迹数据
	 */
	private List<RoadBookDto> routeDatas;

	/**
	 * 轨迹数据
	 */
	List<LatLng> latLngDatas;
	/**
	 * 活动页面
	 */
	private View acView;

	/**
	 * Measures the inflated root with UNSPECIFIED specs and lays it out at its measured size
	 * before setting it as content. This gives acView real dimensions and a drawing cache, which
	 * the share button reads later.
	 */
	public void setMyContentView() {
		acView = LayoutInflater.from(this).inflate(R.layout.a_recoder_result, null);
		acView.setDrawingCacheEnabled(true);
		acView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		acView.layout(0, 0, acView.getMeasuredWidth(), acView.getMeasuredHeight());
		setContentView(acView);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMyContentView();
		// Views must be injected before initValue, because initValue uses them directly.
		ViewUtils.inject(this);

		dbUtils = DbHelper.getDbUtils(this);
		bitmapUtils = new BitmapUtils(this);
		httpUtils = new HttpUtils();
		// 缓存5秒
		httpUtils.configCurrentHttpCacheExpiry(5000);
		shareDialog = new ProgressDialog(this);
		shareDialog.setCancelable(true);
		shareDialog.setMessage(getString(R.string.msg_upload));
		initView();
		initValue();

		// Built after initValue so it receives the loaded recordDetailDto and map. If no record
		// was found, it gets a null recordDetailDto.
		recordDetailPopUp = new RoadbookPopupWindow(this, popUpWindowListener, recordDetailDto,
				mBaiduMap, 2);
		recordDetailPopUp.setOutsideTouchable(true);
	}

	View.OnClickListener popUpWindowListener = new ShareClickListener(this);
	public ProgressDialog shareDialog;
	public Handler mHandler = new ResultHandler(this);

	public void initView() {
	}

	/**
	 * Has two independent stages. The first fills the summary from ActivityCyclingRecord. The
	 * second, in its own try, loads the chart and track from CyclingRecord. A failure in the
	 * second stage is only logged and leaves the first stage's views as they are.
	 */
	public void initValue() {
		// Replaces whatever the field held with the map of the injected MapView, so every later
		// map call uses this instance.
		mBaiduMap = mapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// 开启旋转手势与指南针
		mBaiduMap.getUiSettings().setRotateGesturesEnabled(true);
		mBaiduMap.getUiSettings().setCompassEnabled(true);
		mBaiduMap.setMyLocationEnabled(true);
		mapView.showZoomControls(false);
		
		activityid = getIntent().getStringExtra("activityid");
		LogUtils.e("StartRidingResultActivity" + activityid);
		try {
			acitivity = dbUtils.findById(ActivityCyclingRecord.class, activityid);
			if (acitivity != null) {
				LogUtils.e("StartRidingResultActivity" + "活动不为空" + acitivity);
				recordDetailDto = new RecordDetailDto();
				if (StringHelper.isNotEmpty(acitivity.getTargetType())) {
					// 判断是哪种目标
					if (acitivity.getTargetType().equals("time")) {
						// 显示时间
						String titleStr = getString(R.string.lab_targetTime);
						txtTitle.setText(titleStr);
						// For a time target, the bar's maximum is the target and its progress is
						// the elapsed time.
						progressBar.setMax(acitivity.getTargetData());
						progressBar.setProgress(acitivity.getTime());
						txtTargettvalue.setText(DateUtil.secondToHHMM(acitivity.getTargetData()));
						txtTime.setText(secondToHHMM(acitivity.getTime()));

						txtMileage.setText(MathUtil.getRoundDefStr1((float) acitivity.getMileage()
								/ 1000.0f));
					} else if (acitivity.getTargetType().equals("mileage")) {
						String titleStr = getString(R.string.lab_targetMile);
						txtTitle.setText(titleStr);
						progressBar.setMax(acitivity.getTargetData());
						progressBar.setProgress(acitivity.getMileage());
						txtTargettvalue.setText(MathUtil.getRoundDefStr1((float) acitivity
								.getTargetData() / 1000.0f));
						txtTime.setText(MathUtil.getRoundDefStr1((float) acitivity.getMileage()
								/ 1000.0f));
						txtMileage.setText(DateUtil.secondToHHMM(acitivity.getTime()));
						// In a mileage target, the two value views swap roles, so their labels are
						// swapped to match: the mileage view shows time and the time view shows
						// distance.
						txtMileageLab.setText("时间");
						txtTimeLab.setText("公里");
					}
				} else {
					// 目标隐藏
					lyBar.setVisibility(View.GONE);
					txtTime.setText(DateUtil.secondToHHMM(acitivity.getTime()));
					txtMileage.setText(MathUtil.getRoundDefStr1((float) acitivity.getMileage()
							/ 1000.0f));
				}
				txtTopspeed.setText(String.valueOf(MathUtil.getRoundDefStr1(acitivity.getMaxSpeed())));
				txtSpeed.setText(String.valueOf(MathUtil.getRoundDefStr1(acitivity.getAvgSpeed())));
				txtKcal.setText(String.valueOf(acitivity.getCalorie()));
				CyclingRecord cyclingRecord = dbUtils.findFirst(Selector.from(CyclingRecord.class).where(
						"activityId", "=", activityid));
				RecordDataDto dataDto = cyclingRecord == null ? null : JSON.parseObject(cyclingRecord.getData(),
						RecordDataDto.class);
				// 速度数据
				if (dataDto != null && CollectionUtil.isEmpty(dataDto.getSpeedData()) == false) {
					speedList = (ArrayList<RecordSpeedDto>) dataDto.getSpeedData();
				}
				recordDetailDto.setActivityCyclingRecord(acitivity);
				recordDetailDto.setRecordData(dataDto);
			}
			// 设置速度图表
			CyclingRecord cyclingRecord = null;
			try {
				cyclingRecord = dbUtils.findFirst(Selector.from(CyclingRecord.class).where("activityId",
						"=", activityid));
				RecordDataDto dataDto = JSON.parseObject(cyclingRecord.getData(), RecordDataDto.class);
				if (dataDto.getSpeedData() != null) {
					speedList = (ArrayList<RecordSpeedDto>) dataDto.getSpeedData();
					SpeedChartHelper.setMyLineChart(mChart, speedList, this);
					mChart.setOnChartGestureListener(this);
				}

				routeDatas = dataDto.getLatLonData();

				// With no recorded coordinates the map is hidden instead of showing an empty map.
				if (CollectionUtil.isEmpty(routeDatas)) {
					mapView.setVisibility(View.GONE);
				} else {

					latLngDatas = new ArrayList<LatLng>();
					for (RoadBookDto data : routeDatas) {
						latLngDatas.add(new LatLng(data.latitude, data.longitude));
					}
					// 添加轨迹线路
					int color = getResources().getColor(R.color.track_background);
					// 函数功能：画轨迹背景
					MapTrackUtil.addTrackBaiduMap(latLngDatas, mBaiduMap, color);
				}

			} catch (Exception e) {
				LogUtil.e("StartRidingResultActivity", "error : " + e.getMessage());
			}
		} catch (DbException e) {
			LogUtil.e("StartRidingResultActivity", "error : " + e.getMessage());
		}
		// Photos load whether or not the database reads succeeded.
		loadImage();
		mBaiduMap.setOnMapDoubleClickListener(new RidingMapDoubleClickListener(this));
	}

	/**
	 * Keeps only hours and minutes. For example, 3725 seconds gives hour 1 and minute 2, so the
	 * result is "01:02" and the remaining 5 seconds are dropped.
	 */
	public String secondToHHMM(int seconds) {
		int hour = seconds / 3600;
		int minute = seconds % 3600 / 60;
		int second = seconds % 60;
		return String.format("%02d:%02d", hour, minute);
	}

	@Override
	public void onChartLongPressed(MotionEvent me) {

	}

	@Override
	public void onChartSingleTapped(MotionEvent me) {

	}

	/**
	 * A double tap on the chart opens the full speed chart, passing the current detail as a
	 * one-element list.
	 */
	@Override
	public void onChartDoubleTapped(MotionEvent me) {

		List<RecordDetailDto> recordDetailDtos = new ArrayList<RecordDetailDto>();
		recordDetailDtos.add(recordDetailDto);
		Intent intent = new Intent(this, RecordDetailSpeedChartActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("recorddetailactivity_detail_data", (Serializable) recordDetailDtos);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// SaveMyPhotoActivity was started with this request code. A successful return reloads
			// the thumbnails so the new photo appears.
			case SELECTIMAGE:
				loadImage();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// Every other key gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back asks for confirmation, and DialogFinishListener handles the outcome.
			DialogUtils.showDialog(this, getString(R.string.app_alert), getString(R.string.msg_isCloseAlbum),
					new DialogFinishListener(this));
			handled = false;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * Stores the current beginAddress and endAddress on the record, ignores a DbException, closes
	 * the progress dialog if it is shown, and always finishes the screen.
	 */
	public void updateData() {
		acitivity.setCyclingStartPlace(beginAddress);
		acitivity.setCyclingEndPlace(endAddress);
		try {
			dbUtils.update(acitivity);
		} catch (DbException e) {
		}
		if (shareDialog.isShowing()) {
			shareDialog.dismiss();
		}
		finish();
	}

	/**
	 * 目标截图
	 * 
	 * @param callback
	 */
	public void getViewBitMap(TwoIntResultCallback callback) {
		Bitmap bitmap = PictureUtils.takeScreenShot(this);
		mBaiduMap.snapshot(new SnapshotShareCallback(this, bitmap, callback));

	}

	/**
	 * 加载图片
	 */
	private void loadImage() {
		// Clears the old thumbnails first, so reloading after a new photo does not add duplicates.
		removeView();
		List<String> imagePathList = new ArrayList<String>();
		List<MyAlbum> dailyPictureList = null;
		try {
			dailyPictureList = dbUtils.findAll(Selector.from(MyAlbum.class).where("activityid", "=",
					activityid));
		} catch (DbException e) {
			LogUtil.e("StartRidingResultActivity", "error : " + e.getMessage());
		}
		// A failed query leaves the list null, and that is treated the same as no photos.
		if (CollectionUtil.isEmpty(dailyPictureList) == false) {
			for (MyAlbum dailyPicture : dailyPictureList) {
				imagePathList.add(dailyPicture.getPath());
			}
		}
		if (imagePathList != null && imagePathList.size() > 0) {
			scrollView.setVisibility(View.VISIBLE);

			for (String url : imagePathList) {
				RoundImageView imageView = new RoundImageView(this);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);


				imageView.setImageBitmap(getBitmaps(url));
				// Each thumbnail is 150 by 150 px with a 20 px margin on every side.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(150, 150);
				layoutParams.setMargins(20, 20, 20, 20);
				imageView.setLayoutParams(layoutParams);
				lyImages.addView(imageView);
			}

		} else {
			scrollView.setVisibility(View.GONE);
		}
	}

	/**
	 * 删除所有图片
	 */
	private void removeView() {
		lyImages.removeAllViews();
	}
	
	/**
	 * Returns null if the path does not exist, points to a directory, or fails to decode. A null
	 * bitmap leaves that thumbnail blank.
	 */
	public Bitmap getBitmaps(String path) {
		Bitmap bmRet = null;
		try {
			File file = new File(path);
			if (file.exists() && !file.isDirectory()) {
				bmRet = BitmapFactory.decodeFile(path);
			}
		} catch (Exception e) {
		}
		return bmRet;
	}

	/**
	 * 解析“经度;纬度”格式的坐标字符串
	 */
	public LatLng getLatLng(String lonLat) {
		LatLng latLng;
		if (StringHelper.isNotEmpty(lonLat)) {
			String[] parts = lonLat.split(";");
			latLng = new LatLng(Double.parseDouble(parts[1]), Double.parseDouble(parts[0]));
		} else {
			latLng = null;
		}
		return latLng;
	}
	

	/**
	 * 共享时，作为分享的过程中的开始与结束坐标点写到数据库中
	 */
	String beginAddress;
	/**
	 * 共享时，作为分享的过程中的开始与结束坐标点写到数据库中
	 */
	String endAddress;
	/**
	 * 平台名
	 */
	String platName = "";
	/**
	 * 分享文件路径
	 */
	String shareFilePath;

	@OnClick({ R.id.btnDelete, R.id.result_btnPhotograph, R.id.btnShare, R.id.btnSave })
	public void setViewOnClickListen(View v) {
		switch (v.getId()) {
		case R.id.btnSave:
			finish();
			break;
		case R.id.btnDelete:
			localDel();
			break;
		case R.id.result_btnPhotograph: {
			Intent intent1 = new Intent(this, SaveMyPhotoActivity.class);
			double longitude = 0.0;
			double latitude = 0.0;
			// The photo is tagged with the last track point, or 0.0 for both coordinates when
			// there is no track.
			if (latLngDatas != null && latLngDatas.size() > 0) {
				LatLng latLng = latLngDatas.get(latLngDatas.size() - 1);
				longitude = latLng.longitude;
				latitude = latLng.latitude;
			}

			intent1.putExtra("longitude", longitude);
			intent1.putExtra("latitude", latitude);
			intent1.putExtra("activityId", activityid);
			startActivityForResult(intent1, SELECTIMAGE);
			break;
		}
		case R.id.btnShare: {
			if (CommonUtils.isNotEmpty(acitivity)) {
				// Sharing needs at least 60 seconds of time and a rounded distance (mileage /
				// 1000) other than "0.0". Otherwise a toast explains that the record cannot be
				// saved.
				if (acitivity.getTime() < 60
						|| MathUtil.getRoundDefStr1((float) acitivity.getMileage() / 1000.0f).equals(
								"0.0")) {
					Toast.makeText(getApplicationContext(), R.string.msg_recordNoSave, Toast.LENGTH_SHORT)
							.show();
				} else {
					// Builds the drawing cache prepared in setMyContentView before the popup is
					// shown.
					acView.getDrawingCache();
					recordDetailPopUp.showAtLocation(btnShare, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			} else {
				// With no record loaded there is nothing to share, so the screen closes.
				finish();
			}

			break;
		}
		default:
			break;
		}
	}

	/**
	 * 删除数据
	 */
	private void localDel() {
		if (acitivity == null) {
			finish();
			return;
		}
		String arcId = acitivity.getId();
		if (acitivity.isUploadServer()) {
			if (NetworkUtil.isNetworkAvailable(this)) {
				requestDelRecord(arcId);
			} else {
				Toast.makeText(getApplicationContext(), R.string.msg_uploadError, Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			CyclingUtils.delRecordDetail(arcId, dbUtils);
			try {
				dbUtils.delete(acitivity);
				Toast.makeText(getApplicationContext(), R.string.msg_deleted, Toast.LENGTH_SHORT).show();
				finish();
			} catch (DbException e1) {
				LogUtil.e("StartRidingResultActivity", "error : " + e1.getMessage());
			}
		}
	}

	/**
	 * 删除服务器端
	 */
	private void requestDelRecord(String id) {
		Map<String, String> paraMap = new HashMap<String, String>();
		paraMap.put("arcId", id);
		RequestParams params = CyclingUtils.getGetHeadRequestParams(this, null);
		String url = String.format(ApiUrls.recordUrl, id);
		httpUtils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.DELETE, url, params,
				new SaveRecordCallback(this, id));
	}

	/**
	 * The sum reduces to bottomLayoutHight + 170 + 25. For example, a 1920 px screen gives (1920 -
	 * 170) * 0.55 = 962.5, cut to 962, so dragY is 962 + 195 = 1157.
	 */
	public int getPointHeight() {
		int dragY = 0;
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// 屏幕高度
		int screenHeight = metric.heightPixels;

		// 底部Layout的高度
		int bottomLayoutHight = (int) ((screenHeight - 170) * 0.55);
		// 拖动Bar的高度
		int dragBarHight = 170;
		// 状态栏高度
		int shareButtomBarHight = 25;
		dragY = screenHeight - (screenHeight - bottomLayoutHight - dragBarHight - shareButtomBarHight);
		LogUtil.e("sssss", "自己算的坐标Y坐标是>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + dragY);

		return dragY;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MapView needs these lifecycle calls passed on. It resumes after the activity does and
		// pauses before it.
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Releases the MapView's resources before the activity is destroyed.
		mapView.onDestroy();
		super.onDestroy();
	}
}
