/*
 * Completion handler for the profile upload. On either outcome it marks the temporary avatar file
 * for deletion and notifies the optional callback with 1 on success or 2 on failure.
 */
package com.priterix.qipao.common;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

final class UserInfoUploadCallback extends RequestCallBack<String> {

    final File file;
    final IntResultCallback callback;
    final Context context;

    UserInfoUploadCallback(File file, IntResultCallback callback, Context context) {
        this.file = file;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (file != null) {
            // deleteOnExit only schedules removal at VM exit, so the file stays on disk while the
            // app runs.
            file.deleteOnExit();// 请求结束，退出时删除该文件
        }
        if (callback != null) {
            // isCommonErr runs only when a callback is present.
            CyclingUtils.isCommonErr(error, context);
            callback.retResult(2);
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        if (file != null) {
            file.deleteOnExit();// 请求结束，退出时删除该文件
        }
        if (callback != null) {
            callback.retResult(1);
        }
    }
}
