/*
 * Lets the user place a start, any number of way points and an end at the map centre, then plans a
 * walking route one segment at a time. The begin button fills nodes, resets the results, makes a
 * new uuid, sets index to 0, starts a 15-second timeout and calls requestData. Each requestData
 * call sends one segment and moves index on, and index becomes -1 once the last segment has been
 * sent. saveData writes routeDatas to a GPX file and a PathPlanning row, then reloads the
 * saved-route dropdown, which onResume also reloads. Start and end addresses arrive later through
 * mHandler after reverse geocoding.
 */
package com.priterix.qipao.activity.baidu;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import cn.com.veltatec.android.roadbook.RoadBookDto;
import cn.com.veltatec.android.roadbook.RoadBookUtil;
import cn.com.veltatec.android.util.DateUtil;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.StringHelper;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.priterix.qipao.CyclingApplication;
import com.priterix.qipao.R;
import com.priterix.qipao.activity.BaseActivity;
import com.priterix.qipao.common.MapHelper;
import com.priterix.qipao.db.PathPlanning;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.UUID;

/**
 * 路线规划：搜索地址定位地图，以地图中心设起点、途经点、终点，按步行路线规划并保存，
 * 再带着路线开始骑行（返回 "routeDatas"）。已存路线在输入框的下拉中选取。
 */
public class RoutePlanActivity extends BaseActivity {
	private static final String TAG = RoutePlanActivity.class.getSimpleName();

	/**
	 * 规划超时（毫秒），到时 TimeoutTask 按规划失败处理
	 */
	private static final long ROUTE_PLAN_TIMEOUT = 15000;

	@ViewInject(R.id.route_plan_map)
	MapView mapView;
	@ViewInject(R.id.routeplan_edt_address)
	AutoCompleteTextView autoCompleteTextView;
	@ViewInject(R.id.routeplan_btn_start)
	Button btnStart;
	@ViewInject(R.id.routeplan_btn_way)
	Button btnWay;
	@ViewInject(R.id.routeplan_btn_finish)
	Button btnFinish;
	@ViewInject(R.id.routeplan_btn_begin)
	View btnBegin;
	@ViewInject(R.id.routeplan_btn_clear)
	View btnClear;
	@ViewInject(R.id.routeplan_btn_kaishi)
	View btnKaishi;

	BaiduMap mBaiduMap;
	CyclingApplication mCyclingApplication;
	/**
	 * Built with this activity at field setup, so it exists before any button can send a geocoding
	 * request.
	 */
	Handler mHandler = new RoutePlanHandler(this);
	/**
	 * A new Timer is made for each planning; it is cancelled when a send fails and in onDestroy.
	 */
	Timer timerOut;
	private LocationClient locationClient;
	private RoutePlanSearch routePlanSearch;

	/**
	 * 起点、终点地址（反地理编码结果，RoutePlanHandler 依次填入）
	 */
	String startAddress;
	String endAddress;
	/**
	 * 搜索或规划没有结果时的提示
	 */
	String resutlStr = "未找到结果，请换个地址再试";

	/**
	 * Null until its button is pressed, and null again after clearRoute.
	 */
	LatLng pointStrat;
	LatLng pointEnd;
	/**
	 * 途经点，按添加顺序
	 */
	private final List<LatLng> wayPoints = new ArrayList<LatLng>();
	/**
	 * 本次规划依次经过的点：起点、途经点、终点
	 */
	private final List<LatLng> nodes = new ArrayList<LatLng>();
	/**
	 * 下一段的起点在 nodes 中的下标；最后一段发出后为 -1
	 */
	int index = -1;

	/**
	 * 路线上的点，与 listLatLng 同序
	 */
	ArrayList<RoadBookDto> routeDatas = new ArrayList<RoadBookDto>();
	/**
	 * Points of the planned route, kept in the same order as routeDatas.
	 */
	List<LatLng> listLatLng = new ArrayList<LatLng>();
	/**
	 * 已存路线，与输入框下拉的各行同序
	 */
	List<PathPlanning> pathPlannings = new ArrayList<PathPlanning>();
	/**
	 * 当前路线的标识，也是它的轨迹文件名的一部分
	 */
	String uuid;

	@Override
	public int setMyContentView() {
		return R.layout.activity_routeplan;
	}

	@Override
	public void initView() {
		// CyclingApplication.onCreate sets instance before any activity starts, so this is not
		// null here.
		mCyclingApplication = CyclingApplication.instance;
		mBaiduMap = mapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mBaiduMap.setMyLocationEnabled(true);
		mapView.showZoomControls(false);
		// Centres the map before any location fix arrives; MyLocationListener moves it once the
		// single fix comes in.
		MapHelper.setMapCenter(mBaiduMap);

		routePlanSearch = RoutePlanSearch.newInstance();
		// Planning results come back through this listener, which is given the activity so it can
		// reach requestData and the shared lists.
		routePlanSearch.setOnGetRoutePlanResultListener(new RoutePlanResultListener(this));

		autoCompleteTextView.setOnEditorActionListener(new AddressSearchEditorListener(this));
		autoCompleteTextView.setOnFocusChangeListener(new AddressFocusListener(this));
		autoCompleteTextView.setOnItemClickListener(new SavedRouteItemClickListener(this));
		// 下拉只列已存路线，输入的地址不作筛选，下拉的行号即 pathPlannings 的下标
		autoCompleteTextView.setThreshold(Integer.MAX_VALUE);
	}

	@Override
	public void initValue() {
		// 定位一次，地图移到我的位置
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(new MyLocationListener(this));
		locationClient.setLocOption(MapHelper.getInitLocationSingle2());
		locationClient.start();
	}

	/**
	 * 读出已存路线，作为输入框的下拉（每次回到本页都重读）
	 */
	private void loadPathPlannings() {
		// A new list each time, so rows in the dropdown always match the list the adapter was
		// built from.
		pathPlannings = new ArrayList<PathPlanning>();
		try {
			// orderBy with true sorts descending, so the newest saved route is the first row.
			List<PathPlanning> list = dbUtils.findAll(Selector.from(PathPlanning.class).orderBy("create_time", true));
			if (list != null) {
				pathPlannings.addAll(list);
			}
		} catch (DbException e) {
			// On a database error the list stays empty, so the dropdown is empty instead of
			// failing.
			LogUtil.e(TAG, e.getMessage(), e);
		}
		// Names are added in pathPlannings order, so row i of the dropdown is
		// pathPlannings.get(i).
		List<String> names = new ArrayList<String>();
		for (PathPlanning planning : pathPlannings) {
			names.add(planning.getName());
		}
		autoCompleteTextView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, names));
	}

	@Override
	@OnClick({ R.id.routeplan_btn_break, R.id.routeplan_btn_list, R.id.routeplan_btn_start,
			R.id.routeplan_btn_way, R.id.routeplan_btn_finish, R.id.routeplan_btn_begin,
			R.id.routeplan_btn_clear, R.id.routeplan_btn_kaishi })
	public void setViewOnClickListen(View v) {
		switch (v.getId()) {
		case R.id.routeplan_btn_break:
			finish();
			break;
		case R.id.routeplan_btn_list:
			startActivity(new Intent(this, RoutePlanListActivity.class));
			break;
		case R.id.routeplan_btn_start:
			// 以地图中心为起点，地址由 RoutePlanHandler 填入 startAddress
			pointStrat = mBaiduMap.getMapStatus().target;
			// Cleared so an address from an earlier start point is not saved if geocoding fails or
			// has not answered yet.
			startAddress = null;
			mBaiduMap.addOverlay(new MarkerOptions().position(pointStrat)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.bb_bg_record_start)));
			MapHelper.getLatLngAdd(this, pointStrat, mHandler);
			break;
		case R.id.routeplan_btn_way:
			LatLng way = mBaiduMap.getMapStatus().target;
			// Way points get a marker only; they are not reverse-geocoded.
			wayPoints.add(way);
			mBaiduMap.addOverlay(new MarkerOptions().position(way)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.hk_marker_gcoding)));
			break;
		case R.id.routeplan_btn_finish:
			pointEnd = mBaiduMap.getMapStatus().target;
			mBaiduMap.addOverlay(new MarkerOptions().position(pointEnd)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.bb_bg_record_end)));
			MapHelper.getLatLngAdd(this, pointEnd, mHandler);
			break;
		case R.id.routeplan_btn_begin:
			// 新规划：一段一段地搜步行路线，结果由 RoutePlanResultListener 接上
			nodes.clear();
			nodes.add(pointStrat);
			nodes.addAll(wayPoints);
			nodes.add(pointEnd);
			routeDatas.clear();
			listLatLng.clear();
			// A fresh uuid each time, so a new planning never overwrites an earlier route's file.
			uuid = UUID.randomUUID().toString();
			index = 0;
			showDialog();
			timerOut = new Timer();
			// Scheduled once for the whole planning, so all segments together must finish within
			// 15 seconds.
			timerOut.schedule(new TimeoutTask(this), ROUTE_PLAN_TIMEOUT);
			requestData();
			break;
		case R.id.routeplan_btn_clear:
			clearRoute();
			break;
		case R.id.routeplan_btn_kaishi:
			// 带着路线去骑行
			Intent data = new Intent();
			// The ArrayList goes in through the Serializable overload of putExtra, so each
			// RoadBookDto must be serializable when this runs.
			data.putExtra("routeDatas", routeDatas);
			setResult(RESULT_OK, data);
			finish();
			break;
		}
	}

	/**
	 * 规划 nodes[index] 到 nodes[index+1] 这一段；发出最后一段时 index 置为 -1
	 */
	void requestData() {
		LatLng from = nodes.get(index);
		LatLng to = nodes.get(index + 1);
		// Trace with 4 nodes: index 0 sends 0→1 and becomes 1; index 1 sends 1→2 and becomes 2;
		// index 2 sends 2→3, and since 4 < 4 is false it becomes -1. With only a start and an end
		// it becomes -1 after the first segment.
		index = index + 2 < nodes.size() ? index + 1 : -1;
		boolean sent = routePlanSearch.walkingSearch(new WalkingRoutePlanOption()
				.from(PlanNode.withLocation(from)).to(PlanNode.withLocation(to)));
		// walkingSearch returns false when the request was not sent. The timer is cancelled so
		// TimeoutTask does not fire as well, and what 200 goes to RoutePlanHandler instead.
		if (!sent) {
			timerOut.cancel();
			mHandler.sendEmptyMessage(200);
		}
	}

	/**
	 * 保存规划好的路线：点写入私有轨迹文件（GPX），PathPlanning.routeDatas 存这个文件名，
	 * 起点、终点存 "经度;纬度"
	 */
	void saveData() {
		// For example "route_" + uuid + ".gpx", unique to this planning.
		String fileName = "route_" + uuid + ".gpx";
		RoadBookUtil.writeTrackFile(fileName, routeDatas, this);

		PathPlanning planning = new PathPlanning();
		planning.setUuid(uuid);
		planning.setRouteDatas(fileName);
		// "longitude;latitude" order, the same order getLatLng reads back.
		planning.setStartNode(pointStrat.longitude + ";" + pointStrat.latitude);
		planning.setEndNode(pointEnd.longitude + ";" + pointEnd.latitude);
		// The name is "start-end" only when both reverse-geocoded addresses arrived; otherwise it
		// is the current date string.
		if (StringHelper.isNotEmpty(startAddress) && StringHelper.isNotEmpty(endAddress)) {
			planning.setName(startAddress + "-" + endAddress);
		} else {
			planning.setName(DateUtil.getDateString());
		}
		planning.setCreateTime(new Date());
		try {
			// If saving fails it is only logged, and the GPX file written above stays on disk.
			dbUtils.save(planning);
		} catch (DbException e) {
			LogUtil.e(TAG, e.getMessage(), e);
		}
		// Reloads so the new route shows in the dropdown right away.
		loadPathPlannings();
	}

	/**
	 * 清除地图和所有点，重新开始规划
	 */
	private void clearRoute() {
		// Removes every overlay, both markers and drawn routes, before the fields are reset.
		mBaiduMap.clear();
		pointStrat = null;
		pointEnd = null;
		startAddress = null;
		endAddress = null;
		wayPoints.clear();
		routeDatas.clear();
		listLatLng.clear();
		uuid = null;
		// Reset to -1 as well, so no planning counts as in progress.
		index = -1;
		// Puts the buttons back to their state before planning: point buttons enabled, begin and
		// clear shown, start-riding hidden.
		btnStart.setEnabled(true);
		btnWay.setEnabled(true);
		btnFinish.setEnabled(true);
		btnBegin.setVisibility(View.VISIBLE);
		btnClear.setVisibility(View.VISIBLE);
		btnKaishi.setVisibility(View.GONE);
	}

	/**
	 * 解析“经度;纬度”格式的坐标字符串
	 */
	public LatLng getLatLng(String lonLat) {
		LatLng latLng = null;
		if (StringHelper.isNotEmpty(lonLat)) {
			// Text without ';' throws ArrayIndexOutOfBoundsException at parts[1], and text that is
			// not a number throws NumberFormatException.
			String[] parts = lonLat.split(";");
			// "116.4;39.9" gives latitude 39.9 and longitude 116.4, since LatLng takes latitude
			// first.
			latLng = new LatLng(Double.parseDouble(parts[1]), Double.parseDouble(parts[0]));
		}
		return latLng;
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
		// 从路线列表回来时，删掉的路线不再出现在下拉中
		loadPathPlannings();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// timerOut stays null if no planning was started.
		if (timerOut != null) {
			timerOut.cancel();
		}
		// Stops the single-fix client made in initValue, so it does not call back into a destroyed
		// activity.
		locationClient.stop();
		mapView.onDestroy();
		super.onDestroy();
	}
}
