/*
 * Handles the response to the GET of ApiUrls.rebindProcessedUrl made by
 * SettingActivity.requestUserBindData. The body is parsed as a HandleDto; when it parses and
 * reports not processed, the data-import row lyData is made visible. A failure shows a long toast
 * and leaves the row unchanged.
 */
package com.priterix.qipao.setting;

import android.view.View;

import cn.com.veltatec.android.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.device.dto.rsp.HandleDto;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 地图摘要: <br>
 * 导入数据回调
 * 
 */
class DataImportCallback extends RequestCallBack<String> {

    private final SettingActivity activity;

    DataImportCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        ToastUtil.showLongToast(activity, "数据已导入失败");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        HandleDto dto = JSON.parseObject(responseInfo.result, HandleDto.class);

        // When parsing yields null, lyData keeps its current visibility.
        if (dto != null) {

            if (!dto.isProcessed()) {
                // 显示导入旧数据的重要事情
                activity.lyData.setVisibility(View.VISIBLE);
            }
        }
    }
}
