/*
 * Handles an update check reply by opening UploadDialogActivity with the download path whenever
 * isNew is anything but "true", including null. Failures go to the common error handling and
 * nothing else happens.
 */
package com.priterix.qipao.common;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.activity.device.UploadDialogActivity;
import com.priterix.qipao.dto.json.receive.AppVersionDto;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

final class VersionUpdateCallback extends RequestCallBack<String> {
    final Context context;
    
    VersionUpdateCallback(Context context) {
        this.context=context;
    }

    @Override
    public void onFailure(HttpException error, String message) {
        CyclingUtils.isCommonErr(error,context);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        AppVersionDto appVersion = JSON.parseObject(responseInfo.result, AppVersionDto.class);
        if(appVersion != null) {
            // Unlike VersionCheckCallback, no version text, notes or force flag are passed, and no
            // toast or broadcast is sent.
            if(!"true".equals((appVersion.getIsNew()))){
                Intent intent = new Intent();
                // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an
                // Activity, such as an application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, UploadDialogActivity.class);
                intent.putExtra("apkUrl", appVersion.getPath());
                context.startActivity(intent);
            }
        }
    }
}
