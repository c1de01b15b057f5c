/*
 * Flips the fragment's bottomViewShown flag on each tap of the map and passes the new value to the
 * host activity, so that flag is the only record of the bottom view's state. POI taps return false
 * and are left unhandled.
 */
package com.priterix.qipao.activity.baidu;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.priterix.qipao.activity.MainActivity;

class MapClickListener implements BaiduMap.OnMapClickListener {
	final RidingMapFragment fragment;

	MapClickListener(RidingMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMapClick(LatLng t) {
		this.fragment.bottomViewShown = (!this.fragment.bottomViewShown);
		((MainActivity) this.fragment.getActivity())
				.setBottomView(this.fragment.bottomViewShown);
	}

	@Override
	public boolean onMapPoiClick(MapPoi t) {
		return false;
	}
}
