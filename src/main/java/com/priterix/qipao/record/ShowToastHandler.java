/*
 * Handler owned by a RecordDetailActivity that shows the localized delete-failure toast for
 * message code 605; it does nothing for any other what value.
 */
package com.priterix.qipao.record;

import android.os.Handler;
import android.os.Message;

import cn.com.veltatec.android.util.ToastUtil;

import com.priterix.qipao.R;

/**
 * 显示提示信息Handler
 *
 */
class ShowToastHandler extends Handler {
    final RecordDetailActivity activity;

    ShowToastHandler(RecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

        // 605 is the only code handled; every other message falls through the switch silently.
        case 605:
            String message = activity.getResources().getString(
                    R.string.delete_failure);
            ToastUtil.showShortToast(activity, message);
            break;

        }
    }
}
