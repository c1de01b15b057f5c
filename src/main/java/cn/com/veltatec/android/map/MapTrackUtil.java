/*
 * Draws recorded tracks on a Baidu map and moves the camera to show them. getList splits a point
 * list into segments wherever a point has latitude 0. dorwList then draws each segment as a solid
 * line with start and end markers, joining consecutive segments with dotted lines, and setCenter
 * fits the map to every point. Two distance formulas and a distance-to-zoom table are standalone
 * helpers with no shared state.
 */
package cn.com.veltatec.android.map;

import android.annotation.SuppressLint;

import cn.com.veltatec.android.util.CollectionUtil;
import cn.com.veltatec.android.util.CommonUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.priterix.qipao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p> 百度地图轨迹工具处理 </p>
 */
@SuppressLint("UseSparseArrays")
public class MapTrackUtil {

	static double PI = 3.14159265359;
	static double TWO_PI = 6.28318530712;
	static double DEG_TO_RAD = 0.01745329252;
	/**
	 * Earth radius in meters; multiplying it by an angle in radians gives arc length in meters.
	 */
	static double EARTH_RADIUS = 6370693.5;

	/**
	 * 两点距离（米）
	 */
	public static double GetLongDistance(double lng1, double lat1, double lng2, double lat2) {
		// Spherical law of cosines. The cosine of the central angle is clamped to [-1, 1] because
		// rounding can push it just past ±1, where Math.acos returns NaN.
		double ew1, ns1, ew2, ns2;
		double distance;
		// 角度转换为弧度
		ew1 = lng1 * DEG_TO_RAD;
		ns1 = lat1 * DEG_TO_RAD;
		ew2 = lng2 * DEG_TO_RAD;
		ns2 = lat2 * DEG_TO_RAD;
		// 求大圆劣弧与球心所夹的角(弧度)
		distance = Math.sin(ns1) * Math.sin(ns2) + Math.cos(ns1) * Math.cos(ns2) * Math.cos(ew1 - ew2);
		// 调整到[-1..1]范围内，避免溢出
		if (distance > 1.0)
			distance = 1.0;
		else if (distance < -1.0)
			distance = -1.0;
		// 求大圆劣弧长度
		distance = EARTH_RADIUS * Math.acos(distance);
		return distance;
	}

	/**
	 * 添加多段绘制线
	 */
	public static void addMultiTrackBaiduMap(List<ArrayList<LatLng>> multiTrackList, BaiduMap baiduMap, int trackColor) {
		ArrayList<ArrayList<LatLng>> all = new ArrayList<ArrayList<LatLng>>();
		Map<Integer, ArrayList<ArrayList<LatLng>>> trackMap = new HashMap<Integer, ArrayList<ArrayList<LatLng>>>();
		// key is never incremented, so each put replaces entry 0 and each dorwList call draws only
		// the current track, with its own start and end markers.
		int key = 0;

		for (ArrayList<LatLng> start_end_point_list : multiTrackList) {
			ArrayList<ArrayList<LatLng>> points = getList(start_end_point_list);
			if (!CollectionUtil.isEmpty(points)) {
				trackMap.put(key, points);
				all.addAll(points);
				dorwList(trackMap, baiduMap, trackColor);
			}
		}

		// The camera is fitted once, to the segments of every non-empty track together.
		setCenter(all, baiduMap);
	}

	/**
	 * 添加单个点绘制线
	 */
	public static void addTrackBaiduMap(List<LatLng> points, BaiduMap baiduMap, int trackColor) {
		ArrayList<ArrayList<LatLng>> point_list = dorw(points, baiduMap, trackColor);
		// dorw returns null when the points give no segment, so the camera is left as it is.
		if (point_list != null) {
			setCenter(point_list, baiduMap);
		}
	}

	/**
	 * 分段并绘制轨迹，无有效点时返回null
	 */
	public static ArrayList<ArrayList<LatLng>> dorw(List<LatLng> dots, BaiduMap baiduMap, int trackColor) {
		ArrayList<ArrayList<LatLng>> point_list = getList(dots);
		if (CommonUtils.isEmpty(point_list)) {
			point_list = null;
		} else {
			Map<Integer, ArrayList<ArrayList<LatLng>>> trackMap = new HashMap<Integer, ArrayList<ArrayList<LatLng>>>();
			trackMap.put(0, point_list);
			dorwList(trackMap, baiduMap, trackColor);
		}
		return point_list;
	}

	/**
	 * 绘制轨迹
	 */
	public static void dorwList(Map<Integer, ArrayList<ArrayList<LatLng>>> trackMap, BaiduMap baiduMap, int trackColor) {
		LatLng endPs = null;
		for (Integer key : trackMap.keySet()) {
			ArrayList<ArrayList<LatLng>> list = trackMap.get(key);
			// j counts only non-empty segments, because empty ones hit continue before j++, so the
			// first drawn segment gets the start marker.
			int j = 0;
			for (ArrayList<LatLng> element : list) {
				if (!CollectionUtil.isEmpty(element)) {
					baiduMap.addOverlay(new PolylineOptions().width(5).color(trackColor).points(element));
				} else {
					continue;
				}

				LatLng startPs = element.get(0);
				LatLng latLngEnd = element.get(element.size() - 1);

				if (j == 0) {
					endPs = new LatLng(latLngEnd.latitude, latLngEnd.longitude);
					// 添加起点
					BitmapDescriptor stBitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
					baiduMap.addOverlay(new MarkerOptions().position(startPs).icon(stBitmap));
				}
				else {
					// For a later segment, a dotted line runs from the previous segment's end to
					// this one's start, bridging the gap left by the latitude-0 separator.
					LatLng startPs1 = new LatLng(startPs.latitude, startPs.longitude);
					ArrayList<LatLng> pointsTemp = new ArrayList<LatLng>();
					pointsTemp.add(new LatLng(endPs.latitude, endPs.longitude));
					pointsTemp.add(startPs1);
					baiduMap.addOverlay(new PolylineOptions().width(5).color(trackColor).points(pointsTemp).dottedLine(true));
					endPs = new LatLng(latLngEnd.latitude, latLngEnd.longitude);
				}
				j++;
			}

			// 添加终点（最后一个非空分段的终点）
			if (endPs != null) {
				BitmapDescriptor enBitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
				baiduMap.addOverlay(new MarkerOptions().position(endPs).icon(enBitmap));
			}
		}
	}

	public static LatLng getCenter(LatLng p1, LatLng p2) {
		return new LatLng((p1.latitude + p2.latitude) / 2, (p1.longitude + p2.longitude) / 2);
	}

	/**
	 * 以纬度为0的点为分隔，将点列表拆分为多段
	 */
	public static ArrayList<ArrayList<LatLng>> getList(List<LatLng> points) {
		ArrayList<ArrayList<LatLng>> point_list = new ArrayList<ArrayList<LatLng>>();
		ArrayList<LatLng> p = new ArrayList<LatLng>();
		// i_flag is the index of the current point; j_flag is the index of the last separator that
		// closed a segment. A separator at index 0 closes nothing.
		int i_flag = 0, j_flag = 0;
		for (LatLng point : points) {
			if (point.latitude != 0.0) {
				p.add(point);
			} else {
				if (i_flag != 0) {
					j_flag = i_flag;
					point_list.add(p);
					p = new ArrayList<LatLng>();
				}
			}
			i_flag++;
		}
		// The trailing segment is added only if the last separator was before the final index.
		// Tracing [A, B, 0, C, D]: the separator at index 2 pushes [A,B], j_flag=2 < 4, so [C,D]
		// is pushed, giving [[A,B],[C,D]]. Two separators in a row push an empty segment, which
		// dorwList skips.
		if (j_flag < (points.size() - 1)) {
			point_list.add(p);
		}

		// An empty input returns null. So does a one-point list, because 0 < 0 fails.
		return CollectionUtil.isEmpty(point_list) ? null : point_list;
	}

	/**
	 * 两点距离公式（米）
	 */
	public static double getShortDistance(double lon1, double lat1, double lon2, double lat2) {
		double ew1, ns1, ew2, ns2;
		double dx, dy, dew;
		double distance;
		// 角度转换为弧度
		ew1 = lon1 * DEG_TO_RAD;
		ns1 = lat1 * DEG_TO_RAD;
		ew2 = lon2 * DEG_TO_RAD;
		ns2 = lat2 * DEG_TO_RAD;
		// 经度差
		dew = ew1 - ew2;
		// 若跨东经和西经180 度，进行调整
		if (dew > PI)
			dew = TWO_PI - dew;
		else if (dew < -PI)
			dew = TWO_PI + dew;
		// Flat-plane approximation: the east-west span is shortened by cos(latitude), then
		// combined with the north-south span by Pythagoras. In main, 0.04° of longitude at
		// latitude 39.909° gives about 3.41 km. dew may change sign after the wrap, but it is only
		// squared.
		dx = EARTH_RADIUS * Math.cos(ns1) * dew; // 东西方向长度(在纬度圈上的投影长度)
		dy = EARTH_RADIUS * (ns1 - ns2); // 南北方向长度(在经度圈上的投影长度)
		// 勾股定理求斜边长
		distance = Math.sqrt(dx * dx + dy * dy);
		return distance;
	}
	
	/**
	 * 两点距离公式（米）
	 */
	public static double getShortDistance(LatLng latLng1,LatLng latLng2){
		return getShortDistance(latLng1.longitude,latLng1.latitude,latLng2.longitude,latLng2.latitude);
	}

	/**
	 * 测试用例
	 */
	public static void main(String[] args) {
		double aa = getShortDistance(116.357428d, 39.90923d, 116.397428d, 39.90923d);
		System.out.println(aa);
	}

	/**
	 * 根据距离（米）获取地图缩放级别，范围3-19级
	 */
	public static int getZoom(double distance) {
		// Shorter distances give closer zoom; for example, 2000 m falls in (1900, 2500] and gives
		// 15. Distances at or below 1, above 400000, or NaN fall through to 3.
		if (distance > 1 && distance <= 500)
			return 19;
		else if (distance > 500 && distance <= 1000)
			return 18;
		else if (distance > 1000 && distance <= 1500)
			return 17;
		else if (distance > 1500 && distance <= 1900)
			return 16;
		else if (distance > 1900 && distance <= 2500)
			return 15;
		else if (distance > 2500 && distance <= 3000)
			return 14;
		else if (distance > 3000 && distance <= 5000)
			return 13;
		else if (distance > 5000 && distance <= 10000)
			return 12;
		else if (distance > 10000 && distance <= 15000)
			return 11;
		else if (distance > 15000 && distance <= 25000)
			return 10;
		else if (distance > 25000 && distance <= 45000)
			return 9;
		else if (distance > 45000 && distance <= 75000)
			return 8;
		else if (distance > 75000 && distance <= 100000)
			return 6;
		else if (distance > 100000 && distance <= 200000)
			return 5;
		else if (distance > 200000 && distance <= 400000)
			return 4;
		else
			return 3;
	}

	/**
	 * 设置中心点
	 */
	public static void setCenter(LatLng point, int zoom, BaiduMap baiduMap) {
		// Keeps the zoom within 3–19, the same range getZoom returns.
		if (zoom < 3) {
			zoom = 3;
		} else if (zoom > 19) {
			zoom = 19;
		}
		LatLng point_1 = new LatLng(point.latitude, point.longitude);
		baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point_1).zoom(zoom).build()));
	}

	public static void setCenter(ArrayList<ArrayList<LatLng>> arraylists, BaiduMap baiduMap) {
		// The bounds grow to include every point of every segment.
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (ArrayList<LatLng> point_list : arraylists) {
			for (LatLng point : point_list) {
				builder.include(point);
			}
		}
		final MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngBounds(builder.build());
		baiduMap.setMapStatus(msu);
		// The same bounds update is applied now and also handed to a MapLoadedCallback, registered
		// as the map's on-loaded callback.
		baiduMap.setOnMapLoadedCallback(new MapLoadedCallback(baiduMap, msu));
	}
}
