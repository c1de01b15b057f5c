package cn.com.veltatec.android.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;

/**
 * Applies the map status again once the map has loaded, since an update set before that may be
 * lost.
 */
final class MapLoadedCallback implements BaiduMap.OnMapLoadedCallback {

	private final BaiduMap baiduMap;

	private final MapStatusUpdate update;

	MapLoadedCallback(BaiduMap baiduMap, MapStatusUpdate update) {
		this.baiduMap = baiduMap;
		this.update = update;
	}

	@Override
	public void onMapLoaded() {
		baiduMap.setMapStatus(update);
	}
}
