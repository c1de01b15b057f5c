/*
 * Receives Baidu location fixes and moves the RoutePlanActivity map to them. Each usable fix
 * becomes the map's my-location data, with the fix radius as accuracy and a fixed direction. The
 * camera then animates to the fix at zoom level 18.
 */
package com.priterix.qipao.activity.baidu;

import cn.com.veltatec.android.util.MathUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

/**
 * 定位SDK监听
 * 
 * 
 */
public class MyLocationListener implements BDLocationListener {
	
	final RoutePlanActivity activity;
	
	public MyLocationListener(RoutePlanActivity activity){
		this.activity=activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		
		// Fixes are dropped while either map reference is null, because both are used below.
		if (location == null || activity.mBaiduMap == null || activity.mapView == null) {
			return;
		}
		
		double lt = MathUtil.getRoundDefPointOne(location.getLatitude());
		double lg = MathUtil.getRoundDefPointOne(location.getLongitude());
		
		// A fix whose rounded latitude and longitude are both 0 counts as no position and is
		// ignored. The unrounded values are used from here on.
		if (lt==0 && lg==0) {
			return;
		}
		
		LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
		
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(location.getRadius())
				// 方向信息，顺时针0-360
				.direction(100).latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
		
		activity.mBaiduMap.setMyLocationData(locData);
		
		activity.mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(ll, 18));
		
	}

}
