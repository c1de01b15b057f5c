/*
 * Receives Baidu geocoding results and forwards them to MapHelper.handler as messages with what =
 * 501. Forward results carry "latitude", "longitude" and "ADDRESS". Reverse results carry the same
 * keys plus "city", taken from the result's address detail. Because both callbacks use the same
 * message code, both kinds of result arrive at the handler under 501.
 */
package com.priterix.qipao.common;

import android.os.Bundle;
import android.os.Message;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

final class GeoCodeListener implements OnGetGeoCoderResultListener {

    @Override
    // 地理编码查询结果回调函数
    public void onGetGeoCodeResult(GeoCodeResult result) {
        LatLng location = result.getLocation();
        String address = result.getAddress();
        Message msg = new Message();
        msg.what = 501;
        Bundle bundle = new Bundle();
        bundle.putDouble("latitude", location.latitude);
        bundle.putDouble("longitude", location.longitude);
        bundle.putString("ADDRESS", address);
        msg.setData(bundle);
        MapHelper.handler.sendMessage(msg);

    };

    @Override
    // 反地理编码查询结果回调函数
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        LatLng location = result.getLocation();
        String address = result.getAddress();
        Message msg = new Message();
        msg.what = 501;
        Bundle bundle = new Bundle();
        // "city" is the one key a reverse result adds over a forward result.
        bundle.putString("city", result.getAddressDetail().city);
        bundle.putDouble("latitude", location.latitude);
        bundle.putDouble("longitude", location.longitude);
        bundle.putString("ADDRESS", address);
        msg.setData(bundle);
        MapHelper.handler.sendMessage(msg);

    };
}
