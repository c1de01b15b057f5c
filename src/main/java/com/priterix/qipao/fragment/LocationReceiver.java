/*
 * Handles the one-shot Baidu location fix that HomeFragment.initValue requests. With a non-null
 * location and an available network, it copies province, city, district and city code into the
 * fragment and the application. It saves them to preferences for the next start, then calls
 * requestWeather. The client is stopped after every callback, including a null location, so each
 * start yields at most one handled fix.
 */
package com.priterix.qipao.fragment;

import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.NetworkUtil;
import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.PreferenceHelper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.priterix.qipao.CyclingApplication;

public class LocationReceiver implements BDLocationListener {

    private final HomeFragment fragment;

    public LocationReceiver(HomeFragment f) {
        this.fragment = f;
    }


    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            LogUtil.e(HomeFragment.TAG, "城市城市CityCode：" + location.getCityCode());
            if (latLng != null) {
                if (NetworkUtil.isNetworkAvailable(CyclingApplication.appContext)) {
                    fragment.province = location.getProvince();
                    fragment.city = location.getCity();
                    fragment.district = location.getDistrict();
                    fragment.cityCode = location.getCityCode();
                    // currentLatLng on the application is shared with other screens that read the
                    // user's position.
                    fragment.app.currentLatLng = latLng;
                    fragment.app.setLocalCity(fragment.city);
                    // The city code is parsed and saved only when it is non-empty, and
                    // Integer.parseInt needs it to be numeric. The other three fields are saved as
                    // they are, even when empty.
                    if (CommonUtils.isNotEmpty(fragment.cityCode)) {
                        fragment.app.setLocalCode(Integer.parseInt(fragment.cityCode));
                        fragment.app.setCityCode(fragment.cityCode);
                        PreferenceHelper.save(CyclingApplication.appContext, "cityCode", location.getCityCode());
                    }
                    PreferenceHelper.save(CyclingApplication.appContext, "province", fragment.province);
                    PreferenceHelper.save(CyclingApplication.appContext, "city", fragment.city);
                    PreferenceHelper.save(CyclingApplication.appContext, "district", fragment.district);
                    // Runs after the fields are updated, so the weather request uses the fresh
                    // location.
                    fragment.requestWeather();
                }
            }
        }
        fragment.locationClient.stop();
    }
}
