/*
 * Runs the live riding screen: a map with location in following mode, plus buttons to switch
 * layers, take a photo and stop the ride. initValue sets up the map and the location client, draws
 * any planned route passed in the intent, registers a broadcast receiver and binds CyclingService.
 * onDestroy tears these down in matching pairs. The event handlers are separate classes built with
 * a reference to this activity, which is why several fields are package-visible or public.
 * Stopping the ride either asks to save or asks to delete the record, depending on how many points
 * are in listLatLng, and endCycling hands the activity id on to StartRidingResultActivity.
 */
package com.priterix.qipao.activity.baidu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import cn.com.veltatec.android.map.MapTrackUtil;
import cn.com.veltatec.android.roadbook.RoadBookDto;
import cn.com.veltatec.android.util.DateUtil;
import cn.com.veltatec.android.util.DialogUtils;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.priterix.qipao.CyclingApplication;
import com.priterix.qipao.CyclingService;
import com.priterix.qipao.R;
import com.priterix.qipao.activity.BaseActivity;
import com.priterix.qipao.filter.IntentFilters;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.common.DbHelper;
import com.priterix.qipao.common.MapHelper;
import com.priterix.qipao.db.ActivityCyclingRecord;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class StartRidingActivity extends BaseActivity {
	@ViewInject(R.id.s_btnSwitch)
	Button btnSwitch;
	@ViewInject(R.id.bmapView)
	MapView mapView;
	@ViewInject(R.id.btnPhotograph)
	private Button btnPhotograph;
	/**
	 * Public so that the helper classes built with this activity can read and change it.
	 */
	public boolean isFirst = true;
	/**
	 * Points of the ride. The photo button reads the last entry, and the stop button treats fewer
	 * than three entries as too short to keep.
	 */
	public ArrayList<LatLng> listLatLng = new ArrayList<LatLng>();
	public DbUtils dbUtils;
	private CyclingApplication mCyclingApplication;
	private final static String TAG = StartRidingActivity.class.getSimpleName();
	private final List<String> listPhoto = new ArrayList<String>();
	private static final int SELECTIMAGE = 100;
	private static final int TypeSave = 1023;
	private ArrayList<RoadBookDto> routeDatas = new ArrayList<RoadBookDto>();
	String currentDate;
	/**
	 * 上一个点
	 */
	LatLng lastPoint = null;
	/**
	 * 活动ID
	 */
	String activityId = null;

	/**
	 * 对话框标题
	 */
	private String dialogTitle = "";

	/**
	 * 活动记录实体类
	 */
	private ActivityCyclingRecord activityRecord;

	/**
	 * 关闭骑行活动
	 */
	final void endCycling(ArrayList<RoadBookDto> list) {
		Intent intent = new Intent(StartRidingActivity.this, StartRidingResultActivity.class);
		intent.putExtra("activityid", activityId);
		intent.putExtra("routeDatas", list);
		startActivity(intent);
		finish();
	}

	/**
	 * 菜单弹出窗体控件
	 */
	MenuPopupWindow menuWindow; // 弹出框

	@Override
	public void initValue() {
		Intent intent = getIntent();

		dialogTitle = getString(R.string.app_alert);
		// Gets the id of the ride being recorded. It tags photos and is handed to the result
		// screen.
		activityId = CyclingUtils.startCyclingActivityId(this);
		currentDate = DateUtil.getDateString();
		mCyclingApplication = CyclingApplication.instance;
		// The map must come from the injected MapView before any map setting, so views must
		// already be injected when this runs.
		mBaiduMap = mapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// 开启旋转手势与指南针
		mBaiduMap.getUiSettings().setRotateGesturesEnabled(true);
		mBaiduMap.getUiSettings().setCompassEnabled(true);
		mBaiduMap.setMyLocationEnabled(true);
		mapView.showZoomControls(false);

		dbUtils = DbHelper.getDbUtils(getApplicationContext());
		// 设置地图中心点
		MapHelper.setMapCenter(mBaiduMap);
		// 定位初始化
		mLocationClient = new LocationClient(getApplicationContext());
		// The listener gets a reference to this activity, and each location fix reaches the screen
		// through it.
		mLocationClient.registerLocationListener(new RidingLocationListener(StartRidingActivity.this));
		mLocationClient.setLocOption(MapHelper.getInitLocation());
		// FOLLOWING mode keeps the map centred on the user's position as fixes arrive.
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, null));
		mLocationClient.start();

		routeDatas = (ArrayList<RoadBookDto>) intent.getSerializableExtra("routeDatas");
		// A track line needs at least two points, so a route of zero or one point is not drawn.
		if (routeDatas != null && routeDatas.size() > 1) {
			List<LatLng> latLngs = new ArrayList<LatLng>();
			for (RoadBookDto data : routeDatas) {

				latLngs.add(new LatLng(data.latitude, data.longitude));
			}
			int color = getResources().getColor(R.color.track_background);
			// 函数功能：画轨迹背景
			MapTrackUtil.addTrackBaiduMap(latLngs, mBaiduMap, color);
		}

		// The receiver and the service binding made here are released in onDestroy, and the two
		// must stay paired.
		registerReceiver(mReceiver, IntentFilters.getIntentFilter());
		Intent cyclingServiceIntent = new Intent(this, CyclingService.class);
		bindService(cyclingServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void initView() {
		/**
		 * 判断是否开启百度地图GPS.
		 * 
		 */
		if (!MapHelper.isOPenGPS(StartRidingActivity.this)) {
			StartDelayThread thread = new StartDelayThread(StartRidingActivity.this);
			thread.start();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case SELECTIMAGE:
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Turns off the location layer before the MapView is destroyed, then stops location
		// updates and releases the receiver and the service binding from initValue.
		mBaiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		mLocationClient.stop();
		unregisterReceiver(mReceiver);
		unbindService(mServiceConnection);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		final String title = dialogTitle;
		String msg = getString(R.string.msg_isCloseAlbum);
		// Leaving the screen is left to the dialog's listener.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DialogUtils.showDialog(this, title, msg, new ExitDialogListener(this));
		}
		return false;
	}

	@Override
	public int setMyContentView() {
		return R.layout.a_start_riding;
	}

	/**
	 * 绑定控件的点击事件
	 */
	@OnClick({ R.id.s_btnSwitch, R.id.btnPhotograph, R.id.btnPhotostop })
	@Override
	public void setViewOnClickListen(View v) {
		switch (v.getId()) {
		case R.id.s_btnSwitch:
			Intent intent = new Intent(this, ShowLayerActivity.class);
			startActivity(intent);
			break;
		case R.id.btnPhotograph: {
			Intent intent1 = new Intent(this, SaveMyPhotoActivity.class);
			// With no recorded points yet, the photo is tagged with 0.0 for both coordinates.
			double longitude = 0.0;
			double latitude = 0.0;
			if (listLatLng != null && listLatLng.size() > 0) {
				LatLng latLng = listLatLng.get(listLatLng.size() - 1);
				longitude = latLng.longitude;
				latitude = latLng.latitude;
			}

			intent1.putExtra("longitude", longitude);
			intent1.putExtra("latitude", latitude);
			intent1.putExtra("activityId", activityId);
			startActivity(intent1);
			break;
		}
		case R.id.btnPhotostop:
			// Clears the previous point before either dialog is shown.
			lastPoint = null;
			// Three or more points offer to end and save the ride. Fewer points offer to delete
			// the record instead.
			if (listLatLng != null && listLatLng.size() >= 3) {

				String msg = getString(R.string.msg_isCloseEndRecord);
				DialogUtils.showDialog(this, dialogTitle, msg, new StopRideDialogListener(
						StartRidingActivity.this));
			} else {
				// 删除活动
				String msg = getString(R.string.msg_isCloseRecord);
				DialogUtils.showDialog(this, dialogTitle, msg, new DeleteRecordDialogListener(
						StartRidingActivity.this));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 定位
	 */
	private LocationClient mLocationClient;
	/**
	 * 百度地图定位显示
	 */
	BaiduMap mBaiduMap;

	public Handler mHandler = new MenuHandler(this);

	/**
	 * Click listener that toggles GPS, built once with this activity.
	 */
	final View.OnClickListener itemsOnClick = new ToggleGpsClickListener(this);

	/**
	 * 接收广播
	 */
	private final BroadcastReceiver mReceiver = new ActionReceiver(this);

	/**
	 * 服务对象
	 */
	CyclingService cyclingService;

	/**
	 * 服务联接对象
	 */
	private ServiceConnection mServiceConnection = new CyclingServiceConnection(this);

}
