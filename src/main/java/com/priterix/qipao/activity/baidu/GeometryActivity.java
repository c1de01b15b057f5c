/*
 * Shows a track on a Baidu map. initView reads a track string from the launching Intent, converts
 * it to points with TrackFileUtil, centres the map on the first point and draws the points as a
 * polyline. The activity forwards its resume, pause and destroy calls to the MapView. The back
 * button goes to RoutePlanListActivity rather than just closing.
 */
package com.priterix.qipao.activity.baidu;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.priterix.qipao.R;
import com.priterix.qipao.activity.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

import cn.com.veltatec.android.roadbook.TrackFileUtil;
import cn.com.veltatec.android.util.LogUtil;

/**
 * 独立启动的Activity，展示路线规划后的导航路线图层
 */

public class GeometryActivity extends BaseActivity {
	private static final String TAG = GeometryActivity.class.getSimpleName();
	/**
	 * Intent extra key for the track string that TrackFileUtil turns into the points to draw.
	 */
	public static final String EXTRAS_LIST_LATLNG = "List_LatLng";

	@ViewInject(R.id.mapview)
	MapView mMapView;
	@ViewInject(R.id.btn_back)
	Button btnReturn;
	@ViewInject(R.id.tv_title)
	protected TextView tvTitle;

	// 待绘制图像的所有经纬度点信息集合
	List<LatLng> latLngList;
	BaiduMap mBaiduMap;// 百度地图控制实例

	/**
	 * The MapView must get the same lifecycle calls as the activity, and these three overrides
	 * forward them.
	 */
	@Override
	protected void onResume() {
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

	@Override
	public int setMyContentView() {
		return R.layout.activity_geometry;
	}

	@Override
	public void initView() {
		latLngList = TrackFileUtil.trackToLatLngs(getIntent().getStringExtra(
				EXTRAS_LIST_LATLNG), this);
		// A null result is only logged; the map then keeps its default view and no line is drawn.
		if (latLngList == null) {
			LogUtil.e(TAG, "null == latLngList");
		}
		mBaiduMap = mMapView.getMap();
		if (latLngList != null) {
			// The first point becomes the map centre at zoom level 19 before the line is added.
			LatLng latLng = new LatLng(latLngList.get(0).latitude,
					latLngList.get(0).longitude);
			MapStatusUpdate u = MapStatusUpdateFactory
					.newMapStatus(new MapStatus.Builder().target(latLng).zoom(
							19).build());
			mBaiduMap.setMapStatus(u);
			addCustomElementsDemo(latLngList);
		}
	}

	@Override
	@OnClick(R.id.btn_back)
	public void setViewOnClickListen(View view) {
		switch (view.getId()) {
		case R.id.btn_back:

			// Back opens RoutePlanListActivity and finishes this screen, instead of returning to
			// whichever screen started it.
			Intent intent = new Intent();
			intent.setClass(this, RoutePlanListActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}

	// 在地图上绘制轨迹折线
	public void addCustomElementsDemo(List<LatLng> latLngList) {
		// 添加普通折线绘制
		PolylineOptions polylineOptions = new PolylineOptions().width(10)
				.color(0xAAFF0000).points(latLngList);
		mBaiduMap.addOverlay(polylineOptions);
	}

	// 清空地图
	public void clearClick() {
		// Removes every overlay, including the drawn track.
		mMapView.getMap().clear();
	}

	@Override
	public void initValue() {
		tvTitle.setText(getString(R.string.lichengzhuijiamap));
	}

}
