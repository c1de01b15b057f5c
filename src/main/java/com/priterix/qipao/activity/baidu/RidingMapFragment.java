/*
 * Hosts the live ride screen and owns its map, location client, service link and ride state, which
 * the small listener classes in this package read and write. initValue starts a new activity id in
 * target or free mode, stores the start time, sets up the map and location tracking, draws any
 * suggested route, registers the status receiver and binds the cycling service; onDestroy undoes
 * these. Ending a ride goes through a dialog either to deleteExit, which discards it, or to
 * saveExit, whose result check in onRideSaved opens the result screen or retries through the
 * handler. The setters for target type, value, mode and route must run before initValue, because
 * it reads those fields.
 */
package com.priterix.qipao.activity.baidu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.veltatec.android.map.MapTrackUtil;
import cn.com.veltatec.android.roadbook.RoadBookDto;
import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.DateUtil;
import cn.com.veltatec.android.util.DialogUtils;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.PreferenceHelper;
import cn.com.veltatec.android.util.ToastUtil;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.priterix.qipao.CyclingApplication;
import com.priterix.qipao.CyclingService;
import com.priterix.qipao.R;
import com.priterix.qipao.activity.MainActivity;
import com.priterix.qipao.filter.IntentFilters;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.common.DbHelper;
import com.priterix.qipao.common.MapHelper;
import com.priterix.qipao.constant.TargetType;
import com.priterix.qipao.custom.RoundProgressBar;
import com.priterix.qipao.db.ActivityCyclingRecord;
import com.priterix.qipao.db.ActivityId;
import com.priterix.qipao.fragment.BaseFragment;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class RidingMapFragment extends BaseFragment {
	final static String TAG = RidingMapFragment.class.getSimpleName();
	@ViewInject(R.id.bmapView)
	MapView mapView;
	@ViewInject(R.id.layerButton)
	Button layerButton;
	@ViewInject(R.id.roundProgressBar)
	RoundProgressBar progressBar;
	@ViewInject(R.id.pl_title_text)
	private TextView titleText;

	@ViewInject(R.id.bn_end)
	private Button endButton;
	/**
	 * Map controller taken from mapView in initValue; the location listener returns early while it
	 * is null.
	 */
	BaiduMap baiduMap;

	private LocationClient locationClient;
	// 是否为第一次定位
	public boolean firstLocation = true;
	// 经纬度点数据
	public ArrayList<LatLng> trackPoints = new ArrayList<LatLng>();

	/**
	 * Not read or written by any shown code.
	 */
	private final List<String> pendingStrings = new ArrayList<String>();
	/**
	 * Replaced wholesale by setRouteDatas and may be null, so every reader checks for null and for
	 * at least two points before using it.
	 */
	ArrayList<RoadBookDto> routeList = new ArrayList<RoadBookDto>();

	/**
	 * Previous fix set by the location listener, which uses it as the base for its 3000 jump test.
	 * The end button clears it.
	 */
	LatLng lastLatLng = null;

	// 判断是否是同一活动标识id
	String activityId = null;
	// 加载对话框标签
	String activityTitle = "";
	/**
	 * Toggled by MapClickListener on each map tap.
	 */
	boolean bottomViewShown = false;

	/**
	 * Compared with TargetType.time; initValue and the service connection treat any other value as
	 * mileage, while the status receiver handles only time and mileage.
	 */
	String targetType = "";
	/**
	 * Goal value for the chosen type; it also becomes the progress ring's max in initValue.
	 */
	int targetValue;

	/**
	 * Chooses between a target ride and a free ride for the activity id, the device command, the
	 * progress ring, and which start method the receiver calls.
	 */
	boolean targetMode = false;

	// 骑行状态：1 为等待开始，4 为已结束
	public int ridingState = 1;

	/**
	 * Set after the goal notification is shown, so each fragment notifies at most once.
	 */
	public boolean targetReached = false;
	/**
	 * Cleared by the location listener on the first fix that meets the route check.
	 */
	public boolean routeCheckPending = true;

	/**
	 * Null until message 100 reaches the handler, which builds and shows it; PopupClickListener
	 * dismisses it.
	 */
	SharePopupWindow popupWindow;

	/**
	 * backgroundTag on this shared application object is set true in initValue and cleared in
	 * stopRiding.
	 */
	private CyclingApplication cyclingApp;

	/**
	 * Database access shared with the location listener, which saves each track point through it.
	 */
	public DbUtils dbUtils;

	/**
	 * 处理GPS提示框及保存等待的消息
	 */
	public Handler handler = new RidingHandler(this);

	/**
	 * Date string of the current activity, refreshed by the location listener when the day
	 * changes.
	 */
	String todayDate;

	@Override
	public int setMyContentView() {
		return R.layout.fr_start_riding_bmap;
	}

	@Override
	public void initValue() {
		// Used as the title of the confirm dialogs this fragment and its location listener show.
		activityTitle = this.getString(R.string.again_auth_title);
		// 启动活动有两种，一种是目标模式，另一种是自由模式，活动id主要用来区别他们
		if (targetMode) {
			activityId = CyclingUtils.startCyclingActivityId(getActivity(),
					targetType, targetValue);
		} else {
			activityId = CyclingUtils.startCyclingActivityId(getActivity());
		}
        // The end button compares this timestamp with the current time to choose between the
        // discard dialog and the save dialog.
        PreferenceHelper.save(getActivity(), "begintime", System.currentTimeMillis());
		LogUtil.e(TAG, "创建id:::" + activityId);
		todayDate = DateUtil.getDateString();
		cyclingApp = CyclingApplication.instance;
		cyclingApp.backgroundTag = true;

		// 获取地图控制器
		baiduMap = mapView.getMap();
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		baiduMap.getUiSettings().setRotateGesturesEnabled(true); // 地图旋转手势
		baiduMap.getUiSettings().setCompassEnabled(true); // 指南针图标显示
		baiduMap.setMyLocationEnabled(true); // 开启定位图层

		// 隐藏缩放控件
		mapView.showZoomControls(false);

		// 地图数据库操作类获取class
		dbUtils = DbHelper.getDbUtils(getActivity().getApplicationContext());

		// 设置地图中心
		MapHelper.setMapCenter(baiduMap);

		// -----------location config ------------
		locationClient = new LocationClient(getActivity()
				.getApplicationContext());
		locationClient
				.registerLocationListener(new RidingLocationListener2(this)); // 注册监听函数
		// The listener is registered and the options set before start below, so the first fixes
		// already reach RidingLocationListener2.
		locationClient.setLocOption(MapHelper.getInitLocation());

		// 地图跟随定位
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.FOLLOWING, true, null));
		locationClient.start();

		// 显示推荐路径
		if (routeList != null && routeList.size() > 1) {
			// A route of one point or none is not drawn.
			List<LatLng> pointList = new ArrayList<LatLng>();
			for (RoadBookDto dto : routeList) {
				LatLng latLng = new LatLng(dto.latitude, dto.longitude);

				pointList.add(latLng);

			}
			int rColor = getResources().getColor(R.color.map_line);
			MapTrackUtil.addTrackBaiduMap(pointList, baiduMap, rColor);
		}

		// -------------注册广播接收-------------
		getActivity().registerReceiver(statusReceiver,
				IntentFilters.getIntentFilter());
		// The receiver registered above and this binding are released in onDestroy, so those two
		// calls must stay paired with these.
		Intent intent = new Intent(getActivity(), CyclingService.class);
		getActivity().bindService(intent, serviceConnection,
				Context.BIND_AUTO_CREATE);

		if (targetMode) {
			progressBar.setVisibility(View.VISIBLE);
			endButton.setVisibility(View.GONE);
			// Only "time" gets the time title, unit text and background; any other type gets the
			// mileage look. Both set max to targetValue.
			if (targetType.equals(TargetType.time.toString())) {
				String title = getString(R.string.target_progressing_time);
				titleText.setText(title);
				progressBar.setTextIsUnit(true);
				progressBar
						.setBackgroundResource(R.drawable.circle_time_progress_bar);
				progressBar.max = targetValue;
			} else {
				String title = getString(R.string.target_progressing_mileage);
				titleText.setText(title);
				progressBar.setTextIsUnit(false);
				progressBar
						.setBackgroundResource(R.drawable.circle_mileage_progress_bar);
				progressBar.max = targetValue;

			}
		}
		baiduMap.setOnMapClickListener(new MapClickListener(this));

	}

	@Override
	public void initView(View v) {
		// With GPS off, a thread waits 600 ms and then has the handler show the popup whose
		// confirm button toggles GPS.
		boolean gpsStatus = MapHelper.isOPenGPS(getActivity());
		if (gpsStatus == false) {
			new GpsPromptThread(this).start();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getActivity();
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			default:
				break;
			}
		}
	}

	@Override
	public void onDestroy() {
		baiduMap.setMyLocationEnabled(false);
		// 地图生命周期管理
		mapView.onDestroy();
		// Clearing mapView makes location callbacks that arrive after destruction return early in
		// the listener.
		mapView = null;
		// ----------location finish------------
		locationClient.stop();
		// Unregistering and unbinding here assume initValue registered and bound on the same
		// activity.
		getActivity().unregisterReceiver(statusReceiver);
		getActivity().unbindService(serviceConnection);

		super.onDestroy();
	}

	/**
	 * Counts the onRideSaved checks that fell below the save thresholds; the third such check
	 * gives up.
	 */
	private int saveRetryCount = 0;

	/**
	 * Closes the activity id and saves its data first, so onRideSaved can then read the stored
	 * record; the returned list is passed on but not read there.
	 */
	public void saveExit() {
		// 跳转去保存
		ActivityId activityId2 = CyclingUtils.stopCyclingActivityId(
				activityId, getActivity());
		ArrayList<RoadBookDto> distanceRateSpeedList = CyclingUtils
				.saveActivityData(getActivity(), activityId2);

		onRideSaved(distanceRateSpeedList);
	}

	/**
	 * The thread sleeps 3 seconds, then message 200 makes the handler close the wait dialog and
	 * call onRideSaved again.
	 */
	public void saveWait() {
		SaveTimeoutRunnable saveRunnable = new SaveTimeoutRunnable(this);
		Thread saveThread = new Thread(saveRunnable);
		saveThread.start();
	}

	/**
	 * Same steps as the discard dialog button, without a dialog.
	 */
	public void exitFragment() {
		this.ridingState = 4;
		stopRiding();
		deleteExit();

	}

	// 取消并放弃活动
	public void deleteExit() {
		// Deletes the records for the current activityId before leaving, so the discarded ride
		// leaves no stored detail.
		CyclingUtils.delRecordDetail(activityId, dbUtils);
		((MainActivity) getActivity()).endFragment();
	}

	/**
	 * Callers set ridingState to 4 before calling this, so a late practice-set reply no longer
	 * starts a ride. Command 21 goes out only while a device is connected.
	 */
	void stopRiding() {
		if (cyclingService != null && cyclingService.getBlueDeviceState()) {
			cyclingService.sendCmd(21, 0);
		}
		if (CommonUtils.isNotEmpty(cyclingService)) {
			cyclingService.stopRide();
		}
		cyclingApp.backgroundTag = false;
	}

	/**
	 * Set by RidingServiceConnection once the bound service connects, and null before that and
	 * after a disconnect.
	 */
	CyclingService cyclingService;

	/** 根据活动记录判断是否保存并结束骑行 */
	void onRideSaved(ArrayList<RoadBookDto> distancelist) {

		// The ride counts as saved only when its mileage is over 50 and its time over 60, which
		// the toast states as 50 m and 60 s; exactly 50 fails. Below that, the first and second
		// checks show a wait dialog and retry after 3 s, and the third shows the toast and leaves,
		// so at most three checks run. A missing record leaves at once.
		ActivityCyclingRecord activityCyclingRecord;

		try {
			activityCyclingRecord = dbUtils.findById(
					ActivityCyclingRecord.class, activityId);
		} catch (DbException e) {
			LogUtil.e("StartRidingFragment", "error : " + e.getMessage());
			activityCyclingRecord = null;
		}
		if (CommonUtils.isNotEmpty(activityCyclingRecord)) {
			if (50 < activityCyclingRecord.getMileage().intValue()
					&& 60 < activityCyclingRecord.getTime().intValue()) {
				// 跳转
				Intent intent = new Intent(getActivity(),
						StartRidingResultActivity.class);
				intent.putExtra("activityid", activityId);
				LogUtils.e("StartRidingFragment" + activityId);
				startActivity(intent);
				((MainActivity) getActivity()).endFragment();
			} else {
				saveRetryCount++;
				if(saveRetryCount == 3){
					ToastUtil.showLongToast(getActivity(),
							"骑行距离小于50米，并且时间小于60秒不进行保存。");
					((MainActivity) getActivity()).endFragment();
				}else{
					showDialog("请稍等...");
					saveWait();
				}
			}
		} else {
			ToastUtil.showLongToast(getActivity(),
					"骑行距离小于50米，并且时间小于60秒不进行保存。");
			((MainActivity) getActivity()).endFragment();
		}
	}


	/**
	 * Passed to bindService in initValue and to unbindService in onDestroy.
	 */
	private ServiceConnection serviceConnection = new RidingServiceConnection(this);

	public void setType(String type) {
		this.targetType = type;
	}

	public void setTargetValue(int value) {
		this.targetValue = value;
	}

	public void setIsfTarget(boolean target) {
		this.targetMode = target;
	}

	/**
	 * The list may be null; the readers of routeList check for that.
	 */
	public void setRouteDatas(ArrayList<RoadBookDto> routeDatas) {
		this.routeList = routeDatas;
	}

	/**
	 * Built once and handed to each new SharePopupWindow by the handler.
	 */
	final View.OnClickListener popupClickListener = new PopupClickListener(this);

	@OnClick(value = { R.id.layerButton, R.id.rl_save_my_photo, R.id.bn_end,
			R.id.roundProgressBar })
	@Override
	public void setViewOnClickListen(View v) {
		switch (v.getId()) {
		case R.id.layerButton:
			Intent intent1 = new Intent(getActivity(), ShowLayerActivity.class);
			startActivity(intent1);
			break;
		case R.id.bn_end:
		case R.id.roundProgressBar:
			// Clears the previous fix before the end dialog opens.
			lastLatLng = null;

			long beginTime = PreferenceHelper.getLong(getActivity(),
					"begintime");
			// begintime is stored in initValue. For example, ending at 45 s offers to discard the
			// ride, and ending at 90 s offers to save it.
			if (System.currentTimeMillis() - beginTime < 60000) {
				String content = getString(R.string.save_dialog_for_first_riding);
				DialogUtils.showDialog(getActivity(), activityTitle, content,
						new ExitDiscardListener(this));

			} else {
				String content = getString(R.string.save_dialog_for_again);
				DialogUtils.showDialog(getActivity(), activityTitle, content,
						new ExitSaveListener(this));
			}
			break;
		case R.id.rl_save_my_photo:
			Intent intent2 = new Intent(getActivity(),
					SaveMyPhotoActivity.class);
			// With no track point yet, 0 and 0 are sent as the coordinates.
			double longitude = 0;
			double latitude = 0;
			if (trackPoints != null && trackPoints.size() > 0) {
				// The most recently stored track point becomes the photo location.
				LatLng tempLatLng = trackPoints.get(trackPoints.size() - 1);
				longitude = tempLatLng.longitude;
				latitude = tempLatLng.latitude;
			}
			intent2.putExtra("longitude", longitude);
			intent2.putExtra("latitude", latitude);
			intent2.putExtra("activityId", activityId);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

	/**
	 * Registered in initValue against IntentFilters.getIntentFilter() and unregistered in
	 * onDestroy.
	 */
	private final BroadcastReceiver statusReceiver = new RidingStatusReceiver(
			this);

}
