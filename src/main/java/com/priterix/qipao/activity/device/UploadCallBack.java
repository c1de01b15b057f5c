/*
 * HTTP callback for the download-link request. On success it parses a JSON body holding a path,
 * builds the full APK address and starts the download. Failures are passed to
 * CyclingUtils.isCommonErr along with the activity.
 */
package com.priterix.qipao.activity.device;

import cn.com.veltatec.android.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.dto.json.receive.FilePathDto;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class UploadCallBack extends RequestCallBack<String> {
    final UploadDialogActivity activity;

    UploadCallBack(UploadDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        CyclingUtils.isCommonErr(error, this.activity);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String text = responseInfo.result;

        // The raw response body is shown as a toast before it is parsed.
        ToastUtil.showShortToast(this.activity, text);
        FilePathDto filePathDto = JSON.parseObject(text, FilePathDto.class);

        // If parsing yields null, apkUrl keeps its old value and no download starts.
        if (filePathDto != null) {
            String path = filePathDto.getPath();
            // The host comes from the qipao.downloadHost system property, falling back to a
            // built-in default. "/app-api" is placed between the host and the returned path.
            activity.apkUrl = System.getProperty("qipao.downloadHost", "http://203.0.113.35:9090") + "/app-api" + path;
            activity.UploadFileByUrl();
        }
    }
}
