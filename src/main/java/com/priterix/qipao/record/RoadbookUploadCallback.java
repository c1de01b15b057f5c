/*
 * Result of the roadbook upload. Success shows a long toast and closes the progress dialog.
 * Failure closes the dialog and logs the exception code only when the common error check reports
 * it. Neither path changes the locally stored roadbook.
 */
package com.priterix.qipao.record;

import android.content.Context;
import android.widget.Toast;

import cn.com.veltatec.android.util.LogUtil;

import com.priterix.qipao.R;
import com.priterix.qipao.common.CyclingUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class RoadbookUploadCallback extends RequestCallBack<String> {

    final RoadbookPopupWindow popup;
    final Context context;

    RoadbookUploadCallback(RoadbookPopupWindow popup, Context context) {
        this.popup = popup;
        this.context = context;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        popup.disMissDialog();
        // The progress dialog is closed both before and after the common error check.
        boolean isComError = CyclingUtils.isCommonErr(error, context);
        popup.disMissDialog();
        if (isComError) {
            LogUtil.e(RoadbookPopupWindow.LOG_TAG, "server CommonErr===" + error.getExceptionCode());
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> roadbookString) {
        Toast.makeText(context, R.string.save_roadbook_success, Toast.LENGTH_LONG).show();
        popup.disMissDialog();
    }
}
