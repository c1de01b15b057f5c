/*
 * Static helpers around the map and location SDKs: preset LocationClientOption builders, map
 * centring, markers, polyline tracks, forward and reverse geocoding, and GPS settings checks. Each
 * geocoding call creates a fresh GeoCoder and stores the caller's Handler in the static handler
 * field. It also wraps the result listener so that the GeoCoder is destroyed once a result
 * arrives. The no-argument map centring reads CyclingApplication.instance.currentLatLng, and falls
 * back to a fixed point and a wide zoom when there is no usable position.
 */
package com.priterix.qipao.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.provider.Settings;

import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.priterix.qipao.CyclingApplication;
import com.priterix.qipao.R;
import cn.com.veltatec.android.util.CommonUtils;

import java.util.List;

public class MapHelper {

    /**
     * 初始化定位参数
     */
    public static LocationClientOption getInitLocation() {
        // Only this builder sets a scan span; the other two leave it at the SDK default.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 定位模式：高精度,低功耗，仅设备
        option.setCoorType("bd09ll");// 经度，纬度
        option.setScanSpan(15000);// 与上次定位结果之间的间隔时间，单位毫秒，小于1000(1s),不开启连续定位
        option.setOpenGps(true);// 在室外是否打开gps进行定位
        return option;
    }

    /**
     * 初始化定位参数
     */
    public static LocationClientOption getInitLocationSingle() {
        // Same as getInitLocationSingle2, except that it also asks for address details with each
        // fix.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 定位模式：高精度,低功耗，仅设备
        option.setCoorType("bd09ll");// 经度，纬度
        option.setIsNeedAddress(true);// 设置是否需要地址信息（根据经纬度反地理编码），地址信息（省、市、街道等等），默认为false，不需要
        option.setOpenGps(true);// 在室外是否打开gps进行定位
        return option;
    }

    /**
     * 初始化定位参数
     */
    public static LocationClientOption getInitLocationSingle2() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 定位模式：高精度,低功耗，仅设备
        option.setCoorType("bd09ll");// 经度，纬度
        option.setOpenGps(true);// 在室外是否打开gps进行定位
        return option;
    }

    /**
     * 定位模式
     */
    private static LocationClientOption.LocationMode locationMode = LocationClientOption.LocationMode.Device_Sensors;
    /**
     * Static and overwritten by every geocoding call, so only the handler passed most recently is
     * kept.
     */
    public static Handler handler;

    /**
     * 设置地图中心
     *
     * @param baiduMap
     */
    public static void setMapCenter(BaiduMap baiduMap) {
        int zoomLevel;
        LatLng latLng;
        // A position is used only when both latitude and longitude are positive. For example,
        // (30.0, 120.0) is centred at zoom 14, while (0, 0) or any negative longitude falls back
        // to the fixed point at zoom 4.
        if (CyclingApplication.instance.currentLatLng != null) {
            latLng = CyclingApplication.instance.currentLatLng;
            if (latLng.latitude > 0 && latLng.longitude > 0) {
                zoomLevel = 14;
            } else {
                latLng = new LatLng(34.682768, 109.364428);
                zoomLevel = 4;
            }
        } else {
            latLng = new LatLng(34.682768, 109.364428);
            zoomLevel = 4;
        }
        MapStatus mMapStatus = new MapStatus.Builder().target(latLng).zoom(zoomLevel).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        baiduMap.setMapStatus(mMapStatusUpdate);
    }

    /**
     * 设置地图中心
     *
     * @param baiduMap
     * @param       zoomLevel
     */
    public static void setMapCenter(BaiduMap baiduMap, int zoomLevel, LatLng latLng) {
        // Uses the zoom exactly as given, whereas the two-argument overload fixes it at 16.
        MapStatus mMapStatus = new MapStatus.Builder().target(latLng).zoom(zoomLevel).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        baiduMap.setMapStatus(mMapStatusUpdate);
    }

    /**
     * 设置地图中心，缩放级别为16
     *
     * @param baiduMap
     * @param       latLng
     */
    public static void setMapCenter(BaiduMap baiduMap, LatLng latLng) {
        MapStatus mMapStatus = new MapStatus.Builder().target(latLng).zoom(16).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        baiduMap.setMapStatus(mMapStatusUpdate);
    }

    /**
     * 设置标记
     *
     * @param baiduMap
     * @param       latLng
     */
    public static void setMapMarker(BaiduMap baiduMap, LatLng latLng) {
        // Each call adds another marker overlay without removing earlier ones, then centres on the
        // point at zoom 18.
        @SuppressWarnings("deprecation")
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.hk_marker_gcoding);
        OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap);
        baiduMap.addOverlay(option);

        // 以设置地图中心地理坐标点
        MapStatus mMapStatus = new MapStatus.Builder().target(latLng).zoom(18).build(); // 地图缩放级别
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        baiduMap.setMapStatus(mMapStatusUpdate);
    }

    /**
     * 地址--》经纬度
     *
     * @param actContext
     * @param              city 城市
     * @param              address 具体街道，建筑
     * @param              handler
     */
    public static void getAddressLatLng(Context actContext, String city, String address, Handler handler) {
        // The handler is stored before the request is sent, so it is in place when the result
        // reaches GeoCodeRequestListener through destroyAfterResult.
        MapHelper.handler = handler;
        GeoCoder geoCoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener geoCodeRequestListener = new GeoCodeRequestListener();
        geoCoder.setOnGetGeoCodeResultListener(destroyAfterResult(geoCoder, geoCodeRequestListener));
        geoCoder.geocode(new GeoCodeOption().city(city).address(address));
    }

    /**
     * 经纬度--》地址
     *
     * @param actContext
     * @param        location 经纬度数据
     * @param        handler
     */
    public static void getLatLngAdd(Context actContext, LatLng location, Handler handler) {
        // An empty location returns without a request, leaves the stored handler unchanged and
        // produces no result.
        if (!CommonUtils.isEmpty(location)) {
            MapHelper.handler = handler;
            GeoCoder geoCoder = GeoCoder.newInstance();
            OnGetGeoCoderResultListener geoCodeListener = new GeoCodeListener();
            geoCoder.setOnGetGeoCodeResultListener(destroyAfterResult(geoCoder, geoCodeListener));
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
        }
    }

    /**
     * Passes both callbacks on to listener and destroys the GeoCoder in a finally block, so it is
     * released after whichever result arrives, even if the listener throws.
     */
    private static OnGetGeoCoderResultListener destroyAfterResult(final GeoCoder geoCoder,
            final OnGetGeoCoderResultListener listener) {
        return new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                try {
                    listener.onGetGeoCodeResult(result);
                } finally {
                    geoCoder.destroy();
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                try {
                    listener.onGetReverseGeoCodeResult(result);
                } finally {
                    geoCoder.destroy();
                }
            }
        };
    }

    /**
     * 打开GPS设置
     *
     * @param activity
     */
    public static void toggleGPS(Context activity) {
        Intent intent = new Intent();
        intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
        // FLAG_ACTIVITY_NEW_TASK allows the intent to start from a non-Activity context such as
        // the application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // When no activity handles the location settings action, the general settings screen
            // is tried instead; a second failure is ignored and nothing opens.
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                activity.startActivity(intent);
            } catch (Exception ex1) {

            }
        }

    }

    /**
     * 判断GPS是否开启
     *
     * @param activity
     * @return true 表示开启
     */
    public static final boolean isOPenGPS(Context activity) {
        // Only the GPS provider is checked, so the result is false even when network-based
        // location is enabled.
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位，定位级别可以精确到街（通过24颗卫星定位，在室外和空旷的地方定位准确、速度快）
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return gps;
    }

    /**
     * 添加轨迹到地图
     *
     * @param traceLatlng
     * @param       mBaiduMap
     */
    public static void addTrackBaiduMap(List<LatLng> traceLatlng, BaiduMap mBaiduMap) {
        // 添加绘制一个普通折线的选项
        OverlayOptions ooPolyline = new PolylineOptions().width(10).color(0xAAFF0000).points(traceLatlng);
        mBaiduMap.addOverlay(ooPolyline);
    }

    public static void addTrackBaiduMap(List<LatLng> traceLatlng, BaiduMap mBaiduMap, int color) {
        // 添加绘制一个普通折线的选项
        OverlayOptions ooPolyline = new PolylineOptions().width(10).color(color).points(traceLatlng);
        mBaiduMap.addOverlay(ooPolyline);
    }
}
