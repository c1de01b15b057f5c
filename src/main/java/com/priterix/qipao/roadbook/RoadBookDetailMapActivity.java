/*
 * Shows a road book's track full screen on a Baidu map, with its stats, taking the RoadBookMapDTO
 * from the intent under ROADBOOK_DETAIL_MAP_DATA. The track points come from the file named by
 * RoadBookDetailActivity.ROADBOOK_DETAIL_DATA_FILE. Unlike the detail screen, cycling time is
 * shown with seconds and speeds are not rounded.
 */
package com.priterix.qipao.roadbook;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.veltatec.android.map.MapTrackUtil;
import cn.com.veltatec.android.roadbook.TrackFileUtil;
import cn.com.veltatec.android.util.CollectionUtil;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.MathUtil;
import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.DateUtil;
import cn.com.veltatec.android.util.ViewUtil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.priterix.qipao.R;
import com.priterix.qipao.activity.BaseActivity;
import com.priterix.qipao.dto.json.receive.RoadBookMapDTO;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/** 路书地图  */
public class RoadBookDetailMapActivity extends BaseActivity {
	private static final boolean D = true;
	private static final String TAG =  RoadBookDetailMapActivity.class.getSimpleName();
	public static final String ROADBOOK_DETAIL_MAP_DATA = "roadbookdetailmapactivity_detail_data";

	/** 路书地图  */
	@ViewInject(R.id.mv_detail_map)
	MapView mMapView;
	
	/** 距离 */
	@ViewInject(R.id.tv_mileage)
	private TextView tvMileage;
	
	/** 骑行时间 */
	@ViewInject(R.id.tv_cycling_time)
	private TextView tvCyclingTime;

	/** 最大速度 */
	@ViewInject(R.id.tv_max_speed)
	private TextView tvMaxSpeed;
	
	/** 路书名称 */
	@ViewInject(R.id.tv_title)
	private TextView tvTitle;
	
	/** 平均速度 */
	@ViewInject(R.id.tv_avg_speed)
	private TextView tvAvgSpeed;
	
	/** 卡路里 */
	@ViewInject(R.id.tv_calorie)
	private TextView tvCalorie;
	
	/** 路书地图数据 */
	private RoadBookMapDTO roadBookMapDto;
	
	/** 地图控制器 */
	BaiduMap mBaiduMap;
	
	/** GPS坐标 */
	private List<LatLng> latLngList;
	@Override
	public void initValue() {
		
		ViewUtil.setText(tvMileage, 	MathUtil
				.getRoundDefStr1(roadBookMapDto.getMileage() / 1000.0));
		ViewUtil.setText(tvCyclingTime,DateUtil.secondToHHMMSS(roadBookMapDto.getCyclingTime()));
		ViewUtil.setText(tvMaxSpeed, StringHelper.valueOf(roadBookMapDto.getMaxSpeed()));
		ViewUtil.setText(tvAvgSpeed, StringHelper.valueOf(roadBookMapDto.getAvgSpeed()));
		ViewUtil.setText(tvCalorie, StringHelper.valueOf(roadBookMapDto.getCalorie()));
		ViewUtil.setText(tvTitle, roadBookMapDto.getName());
	}

	@Override
	public void initView() {
		Intent intent = getIntent();
		roadBookMapDto = (RoadBookMapDTO) intent.getSerializableExtra(ROADBOOK_DETAIL_MAP_DATA);
		latLngList = TrackFileUtil.trackToLatLngs(RoadBookDetailActivity.ROADBOOK_DETAIL_DATA_FILE,this);
		// With no points the map controller is never fetched, so mBaiduMap stays null and nothing
		// is drawn.
		if(CollectionUtil.isEmpty(latLngList)){
			if(D)
			LogUtil.e(TAG, "null == latLngList");
		}else{
			initBaiduMap();	
		}
		
	}
	private void initBaiduMap() {
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();

		// Null or single-point tracks draw nothing, because a polyline needs two points; no centre
		// or zoom is set in any branch.
		if(latLngList==null){

		}else if(latLngList.size()<2){

		}else{
			int color = getResources().getColor(R.color.path_drawing_line);
			
			MapTrackUtil.addTrackBaiduMap(latLngList, mBaiduMap,color);
		
		}
		
	}
	@Override
	public int setMyContentView() {
		return R.layout.activity_roadbook_detail_map;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Guarded, so a view that was never injected does not throw.
		if (mMapView != null) {
			mMapView.onResume();
		}
	}

	@Override
	protected void onPause() {
		if (mMapView != null) {
			mMapView.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (mMapView != null) {
			mMapView.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	@OnClick({ R.id.ib_back })
	public void setViewOnClickListen(View view) {
		switch (view.getId()) {
			case R.id.ib_back:
				// Closes only this screen and returns to the detail activity.
				finish();
			break;
		}
	}

}
