/*
 * Double-tapping the detail map opens the full-screen map, but only when the route has at least
 * two points; otherwise it shows a data-error toast.
 */
package com.priterix.qipao.roadbook;

import cn.com.veltatec.android.util.ToastUtil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.priterix.qipao.R;

class RoadBookDetailMapDoubleClickListener implements
		BaiduMap.OnMapDoubleClickListener {

	final RoadBookDetailActivity activity;

	RoadBookDetailMapDoubleClickListener(RoadBookDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapDoubleClick(LatLng latLng) {
		
		// Two points are needed to draw a line, so null or a list of 0 or 1 points stops here.
		if (activity.latLngList==null || activity.latLngList.size()<2 ) {
			
			String str = activity.getResources().getString(R.string.roadbook_data_error);
			ToastUtil.showShortToast(activity, str);
			return;
		}
		
		activity.fullViewMap();
	}
}
