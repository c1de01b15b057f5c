/*
 * Handles the HTTP response for CyclingService by parsing the body as JSON into a WeatherDto and
 * storing it in the application's weather field. Request failures go to CyclingUtils.isCommonErr,
 * with the service as context.
 */
package com.priterix.qipao;

import cn.com.veltatec.android.util.LogUtil;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.dto.json.req.WeatherDto;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

class ConfigLoadCallback extends RequestCallBack<String> {
    final CyclingService service;

    ConfigLoadCallback(CyclingService service) {
        this.service = service;
    }

    @Override
    public void onFailure(HttpException httpException, String msg) {
        CyclingUtils.isCommonErr(httpException, this.service);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            WeatherDto weatherDto = JSON.parseObject(responseInfo.result, WeatherDto.class);
            // A null parse result clears any weather stored earlier instead of keeping the old
            // value.
            if (weatherDto != null) {
                this.service.cyclingApplication.weather = weatherDto;
            } else {
                this.service.cyclingApplication.weather = null;
            }
        } catch (Exception e) {
            LogUtil.e("CyclingService", e.getMessage(), e);
        }
    }
}
