/*
 * Handles the server's reply to a rename request. On success, the name captured at construction is
 * written locally through the activity's localUpdate. On failure the local name stays unchanged,
 * and the exception code is logged only when the common error check reports the error.
 */
package com.priterix.qipao.record;

import android.util.Log;

import cn.com.veltatec.android.util.LogUtil;

import com.priterix.qipao.common.CyclingUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class UpdateRecordCallback extends RequestCallBack<String> {

    final RecordDetailActivity activity;
    final String recordName;

    UpdateRecordCallback(RecordDetailActivity activity, String recordName) {
        this.activity = activity;
        this.recordName = recordName;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        LogUtil.e(RecordDetailActivity.TAG, "requestUpdateRecord onSuccess==");
        activity.localUpdate(recordName);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (CyclingUtils.isCommonErr(error, activity)) {
            Log.e(RecordDetailActivity.TAG, "server CommonErr===" + error.getExceptionCode());
        }
    }
}
