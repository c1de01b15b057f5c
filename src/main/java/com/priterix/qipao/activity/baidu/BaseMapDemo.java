/*
 * Shows a Baidu MapView built in code and centred on coordinates from the intent, and forwards the
 * activity lifecycle calls to that view.
 */
package com.priterix.qipao.activity.baidu;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.priterix.qipao.common.MapHelper;

/**
 * 在地图上查看离线地图：以 extras 的 x（经度）、y（纬度）为中心
 */
public class BaseMapDemo extends Activity {

	private MapView mMapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMapView = new MapView(this);
		setContentView(mMapView);
		// LatLng takes latitude first, so y comes before x; missing extras give 0, 0.
		LatLng center = new LatLng(getIntent().getDoubleExtra("y", 0), getIntent().getDoubleExtra("x", 0));
		MapHelper.setMapCenter(mMapView.getMap(), center);
	}

	@Override
	protected void onResume() {
		// The MapView must get onResume, onPause and onDestroy from its activity; onDestroy here
		// frees it.
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
	}
}
