/*
 * Turns each Baidu location fix into the rider's live map marker and a stored, drawn track. It
 * drops empty fixes and rolls over to a new activity id when the date string changes. It then
 * saves the point under the current activity id and extends the polyline on the activity's map.
 * Its state lives on the StartRidingActivity: isFirst, lastPoint, listLatLng, currentDate and
 * activityId are read and updated here on each fix.
 */
package com.priterix.qipao.activity.baidu;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.common.MapHelper;
import com.priterix.qipao.db.ActivityId;
import com.priterix.qipao.db.LatLngDian;
import com.lidroid.xutils.exception.DbException;

import cn.com.veltatec.android.map.MapTrackUtil;
import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.DateUtil;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.MathUtil;

import java.util.Date;

public class RidingLocationListener implements BDLocationListener {
	final StartRidingActivity activity;

	public RidingLocationListener(StartRidingActivity startRidingActivity) {
		super();
		this.activity = startRidingActivity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Nothing happens until both the map and its view exist.
		if (location == null || activity.mBaiduMap == null || activity.mapView == null)
			return;
		// A fix whose latitude and longitude both round to zero through MathUtil is treated as no
		// fix and ignored.
		if ((MathUtil.getRoundDefPointOne(location.getLatitude()) == 0) && (MathUtil.getRoundDefPointOne(location.getLongitude()) == 0))
			return;
		LatLng point = new LatLng(location.getLatitude(), location.getLongitude());

		// 构造定位数据
		MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
		// 此处设置开发者获取到的方向信息，顺时针0-360
				.direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
		// 设置定位数据
		activity.mBaiduMap.setMyLocationData(locData);

		// When the stored date differs from today's date string, the current activity is stopped
		// and saved and a new activity id is started. Points from that fix on then belong to the
		// new day's record.
		if (!activity.currentDate.equals(DateUtil.getDateString())) {

			ActivityId activityid = CyclingUtils.stopCyclingActivityId(activity.activityId, activity);
			CyclingUtils.saveActivityData(activity, activityid);
			activity.currentDate = DateUtil.getDateString();
			activity.activityId = CyclingUtils.startCyclingActivityId(activity);
			LogUtil.e("current_date", "执行了新新新新" + activity.currentDate);
		} else {
			LogUtil.e("current_date", "执行老老老老老" + activity.currentDate);
		}

		// flag is always true, so every fix is recorded, including one identical to lastPoint.
		boolean flag = true;
		if (activity.lastPoint != null) {
			if (point.latitude == activity.lastPoint.latitude && point.longitude == activity.lastPoint.longitude) {
				// 与上一点相同的点也照样记录
			}
		}
		if (flag) {
			LatLngDian latlngdian = new LatLngDian();
			latlngdian.setLatitude(location.getLatitude());
			latlngdian.setLongitude(location.getLongitude());
			latlngdian.setCreateDate(new Date());
			latlngdian.setDateStr(DateUtil.getDateString());
			latlngdian.setActivityId(activity.activityId);
			// 绘制地图上的点
			try {
				// The first accepted fix centres the map at zoom 16 and is saved without any
				// distance check.
				if (activity.isFirst) {
					activity.isFirst = false;
					activity.mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, 16));
					activity.listLatLng.add(point);
					activity.dbUtils.save(latlngdian);

				} else {
					// The distance stays 0 when either point is empty, so such a fix always passes
					// the 3000 check.
					double shortdistance = 0d;
					if (!CommonUtils.isEmpty(point) && !CommonUtils.isEmpty(activity.lastPoint)) {
						shortdistance = MapTrackUtil.getShortDistance(point, activity.lastPoint);
					}

					// 超过3km不绘制到地图上
					if (shortdistance < 3000) {
						// The track is drawn from the list before the new point is added, and only
						// once it holds more than two points. For example, with 3 points the
						// polyline shows those 3, and the 4th point appears on the next fix.
						if (activity.listLatLng.size() > 2) {
							MapHelper.addTrackBaiduMap(activity.listLatLng, activity.mBaiduMap);
						}
						activity.listLatLng.add(point);
						activity.dbUtils.save(latlngdian);
					}

				}
				// lastPoint moves to this fix even when the fix was skipped for being 3000 or more
				// away, so the next jump is measured from here.
				activity.lastPoint = new LatLng(location.getLatitude(), location.getLongitude());
			} catch (DbException e) {
				// A failed save is only logged; lastPoint then keeps its old value because the
				// assignment above is skipped.
				LogUtil.e("StartRidingActivity", "error : " + e.getMessage());
			}
		}
	}

}
