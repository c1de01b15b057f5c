/*
 * Handles each location fix from the location client: it drops empty fixes, moves the map's
 * location marker, starts a new activity when the date changes, checks once how far the rider is
 * from the route, and records the point. Recording appends to the fragment's trackPoints, saves a
 * LatLngDian row for the current activity id, and redraws the track from the points gathered so
 * far. All of its state lives in fields of the fragment, which this listener reads and writes on
 * every fix.
 */
package com.priterix.qipao.activity.baidu;

import cn.com.veltatec.android.map.MapTrackUtil;
import cn.com.veltatec.android.roadbook.RoadBookDto;
import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.DateUtil;
import cn.com.veltatec.android.util.DialogUtils;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.MathUtil;
import cn.com.veltatec.android.util.StringHelper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.priterix.qipao.R;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.common.MapHelper;
import com.priterix.qipao.db.ActivityId;
import com.priterix.qipao.db.LatLngDian;
import com.lidroid.xutils.exception.DbException;

import java.util.Date;

public class RidingLocationListener2 implements BDLocationListener {

	final RidingMapFragment fragment;

	public RidingLocationListener2(RidingMapFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 定位回调，更新地图并保存轨迹点
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {

		// A missing fix, or map views already cleared, ends the call; onDestroy sets mapView to
		// null, so fixes that arrive after destruction stop here.
		if (location == null || this.fragment.baiduMap == null
				|| this.fragment.mapView == null) {
			return;

		}
		// A fix whose latitude and longitude both round to 0.0 under getRoundDefPointOne counts as
		// no position and is neither shown nor stored.
		if (MathUtil.getRoundDefPointOne(location.getLatitude()) == 0.0D
				&& MathUtil.getRoundDefPointOne(location.getLongitude()) == 0.0D) {
			return;
		}

		LatLng latLng = new LatLng(location.getLatitude(),
				location.getLongitude());
		float radius = location.getRadius();
		// 构造定位数据
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(radius)
				// 此处设置开发者获取到的方向信息，顺时针0-360
				.direction(100)
				.latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
		// 设置定位数据
		this.fragment.baiduMap.setMyLocationData(locData);
		// todayDate holds the date the current activity started. A fix on a later date stops and
		// saves that activity, then starts a fresh id, so a ride that crosses midnight is split
		// into one activity per day.
		if (!this.fragment.todayDate.equals(DateUtil.getDateString())) {
			ActivityId activityId2 = CyclingUtils.stopCyclingActivityId(
					this.fragment.activityId, this.fragment.getActivity());
			CyclingUtils.saveActivityData(this.fragment.getActivity(),
					activityId2);
			this.fragment.todayDate = DateUtil.getDateString();
			this.fragment.activityId = CyclingUtils
					.startCyclingActivityId(this.fragment.getActivity());
		}

		// judge twice location is same
		if (this.fragment.lastLatLng == null) {
		} else if (latLng.latitude == this.fragment.lastLatLng.latitude) {
			if (latLng.longitude != this.fragment.lastLatLng.longitude) {
			}
		}

		boolean savaFlag = true;

		// This check needs a route of at least two points, and it runs only on the first fix that
		// reaches it, because the flag is cleared before measuring.
		if ((this.fragment.routeList != null)
				&& (this.fragment.routeList.size() > 1)
				&& (this.fragment.routeCheckPending)) {
			this.fragment.routeCheckPending = false;
			RoadBookDto roadBookDto = this.fragment.routeList.get(0);
			Double distance = Double.valueOf(0.0D);
			distance = MapTrackUtil.getShortDistance(latLng, new LatLng(
					roadBookDto.latitude.doubleValue(),
					roadBookDto.longitude.doubleValue()));
			// The warning appears only when the distance to the route's first point exceeds 1000;
			// for example, 1200 warns and 800 does not. Neither case is checked again. The
			// dialog's buttons either keep riding or end the ride and discard it.
			if (distance.doubleValue() > 1000.0D) {
				String content = this.fragment.getString(R.string.scene_warn);
				DialogUtils
						.showConfirmDialogConfirmCancel(
								this.fragment.getActivity(),
								this.fragment.activityTitle, content,
								new DismissDialogListener(this),
								new DismissAndExitListener(this));
			}
		}

		LogUtil.d("double zero", "savaFlag >>>> " + savaFlag);
		if (savaFlag) {
			Date now = new Date();
			LatLngDian distanceRateSpeed = new LatLngDian();
			distanceRateSpeed.setLatitude(location.getLatitude());
			distanceRateSpeed.setLongitude(location.getLongitude());

			distanceRateSpeed.setCreateDate(now);
			distanceRateSpeed.setDateStr(DateUtil.getDateString());
			// The activity id stored for today is looked up before each save. When one is found it
			// replaces the fragment's id, so points follow the activity that is current after any
			// date rollover.
			String requestActivityId = CyclingUtils.getTodayActivityId(
					this.fragment.dbUtils, now);
			if (StringHelper.isNotEmpty(requestActivityId)) {
				this.fragment.activityId = requestActivityId;
			}
			distanceRateSpeed
					.setActivityId(this.fragment.activityId);
			try {

				// The first accepted fix centres the map at zoom 16 and is stored without a
				// distance test, since there is no earlier point to compare it with.
				if (this.fragment.firstLocation) {
					this.fragment.firstLocation = false;
					// 设置地图中心点及缩放级别
					this.fragment.baiduMap
							.animateMapStatus(MapStatusUpdateFactory
									.newLatLngZoom(latLng, 16.0f));
					this.fragment.trackPoints.add(latLng);
					this.fragment.dbUtils.save(distanceRateSpeed);
				} else {
					Double distanceUnit = 0.0D;
					// A point is kept when either position is empty or it lies less than 3000 from
					// the previous fix; for example, 2500 is stored and 3500 is dropped from both
					// the track and the database. distanceUnit is assigned only when both
					// emptiness tests fail.
					if ((CommonUtils.isEmpty(latLng))
							|| (CommonUtils
									.isEmpty(this.fragment.lastLatLng))
							|| ((distanceUnit = Double
									.valueOf(MapTrackUtil
											.getShortDistance(latLng,
													this.fragment.lastLatLng)))
									.doubleValue() < 3000.0D)) {
						// The line drawn covers only the points stored before this one, and only
						// once there are more than two of them.
						if (this.fragment.trackPoints.size() > 2) {
							MapHelper.addTrackBaiduMap(
									this.fragment.trackPoints,
									this.fragment.baiduMap);
						}
						this.fragment.trackPoints.add(latLng);
						this.fragment.dbUtils.save(distanceRateSpeed);
					}
				}
				// The previous fix moves on even when a jump was dropped, so the next fix is
				// measured against the dropped point and not the last stored one. A DbException
				// from a save skips this update.
				this.fragment.lastLatLng = new LatLng(location.getLatitude(),
						location.getLongitude());

			} catch (DbException e) {
				// Database errors are only logged. The point was already added to trackPoints
				// before the failed save, so the drawn track can hold points the database lacks.
				LogUtil.e("StartRidingActivity", "error : " + e.getMessage());
			}
		}
	}

}
