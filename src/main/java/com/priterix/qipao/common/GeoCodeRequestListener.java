/*
 * Forwards Baidu geocoding results to MapHelper.handler as messages with what = 502. A forward
 * result reports its outcome in the boolean "requestState": true with latitude and longitude when
 * a location was found, and false with no coordinates otherwise. A reverse result carries
 * coordinates and "ADDRESS" but sets no "requestState" key.
 */
package com.priterix.qipao.common;

import android.os.Bundle;
import android.os.Message;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

final class GeoCodeRequestListener implements
        OnGetGeoCoderResultListener {

    @Override
    // 地理编码查询结果回调函数
    public void onGetGeoCodeResult(GeoCodeResult result) {
        LatLng location = result.getLocation();
        result.getAddress();
        Message msg = new Message();
        msg.what = 502;
        Bundle bundle = new Bundle();
        // A null location means the address was not resolved, so the coordinates are left out and
        // only requestState = false is sent.
        if (location != null) {
            bundle.putDouble("latitude", location.latitude);
            bundle.putDouble("longitude", location.longitude);
            bundle.putBoolean("requestState", true);
        } else {
            bundle.putBoolean("requestState", false);
        }
        msg.setData(bundle);
        MapHelper.handler.sendMessage(msg);
    };

    @Override
    // 反地理编码查询结果回调函数
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        LatLng location = result.getLocation();
        String address = result.getAddress();
        Message msg = new Message();
        msg.what = 502;
        Bundle bundle = new Bundle();
        bundle.putDouble("latitude", location.latitude);
        bundle.putDouble("longitude", location.longitude);
        bundle.putString("ADDRESS", address);
        msg.setData(bundle);
        MapHelper.handler.sendMessage(msg);

    };
}
