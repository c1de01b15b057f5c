/*
 * Handles the server's reply to a record delete request. On success the record is removed locally
 * through the activity's localDel. On failure nothing is removed locally, and the exception code
 * is logged only when the common error check reports the error.
 */
package com.priterix.qipao.record;

import android.util.Log;

import cn.com.veltatec.android.util.LogUtil;

import com.priterix.qipao.common.CyclingUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class DeleteRecordCallback extends RequestCallBack<String> {

    final RecordDetailActivity activity;

    DeleteRecordCallback(RecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        LogUtil.e(RecordDetailActivity.TAG, "delRecord onSuccess==");
        activity.localDel();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (CyclingUtils.isCommonErr(error, activity)) {
            Log.e(RecordDetailActivity.TAG, "server CommonErr===" + error.getExceptionCode());
        }
    }
}
