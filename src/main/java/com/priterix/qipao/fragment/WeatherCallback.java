/*
 * Handles the weather response that HomeFragment.requestWeather asks for. On success it parses the
 * body into WeatherDto with fastjson and shows the text with the first forecast's low and high. It
 * caches text, high, low and icon code in the weahter_ preferences, which initView reads on a
 * later start. The icon is set even when the forecast list is empty. Any exception while parsing
 * or displaying is caught and logged, leaving the previous display. On failure it dismisses the
 * fragment's dialog.
 */
package com.priterix.qipao.fragment;

import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.PreferenceHelper;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.CyclingApplication;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.constant.WeatherIcons;
import com.priterix.qipao.dto.json.req.ForecastDto;
import com.priterix.qipao.dto.json.req.WeatherDto;
import com.lidroid.xutils.exception.HttpException;

class WeatherCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {
    private final HomeFragment fragment;


    WeatherCallback(HomeFragment f) {
        this.fragment = f;
    }


    @Override
    public void onFailure(HttpException error, String msg) {
        // Logs only when CyclingUtils.isCommonErr classifies the error and fragment.enabled is
        // set; the dialog is dismissed either way.
        boolean commonErr = CyclingUtils.isCommonErr(error, CyclingApplication.appContext);
        fragment.missDialog();
        if (commonErr) {
            if (fragment.enabled) {
                LogUtil.e(HomeFragment.TAG, "server CommonErr===" + error.getExceptionCode());
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
        WeatherDto weather = null;
        try {
            weather = JSON.parseObject(responseInfo.result, WeatherDto.class);
            if (weather != null) {
                // A null forecast list throws here and lands in the catch block, which also skips
                // the icon update.
                if (weather.getForecastList().size() > 0) {
                    // Only the first forecast entry is shown and cached.
                    ForecastDto forecast = weather.getForecastList().get(0);
                    fragment.weatherText.setText(
                            weather.getText() + "  " + forecast.getLow() + "/" + forecast.getHigh() + "℃");

                    if (!CommonUtils.isEmpty(CyclingApplication.appContext)) {
                        // The key spellings here must match those that HomeFragment.initView
                        // reads.
                        PreferenceHelper.save(CyclingApplication.appContext,
                                "weahter_info",
                                weather.getText());
                        PreferenceHelper.save(CyclingApplication.appContext,
                                "weahter_hight",
                                forecast.getHigh());
                        PreferenceHelper.save(CyclingApplication.appContext,
                                "weahter_low",
                                forecast.getLow());
                    }
                }


                // The icon comes from the response's own code, not from the forecast entry.
                WeatherIcons.setWeatherIcon2(weather.getCode(), fragment.weatherIcon);
                if (!CommonUtils.isEmpty(CyclingApplication.appContext)) {
                    PreferenceHelper.save(CyclingApplication.appContext,
                            "weahter_icon",
                            weather.getCode());
                }
            }
        } catch (Exception e) {
            LogUtil.e(HomeFragment.TAG, e.getMessage(), e);
        }
    }
}
