package com.priterix.qipao.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.veltatec.android.util.LogUtil;

import com.priterix.qipao.device.dto.req.CallInSetDto;

/**
 * Logs each received action; the device's phone alert switches (reply to cmd 50) are shown on the
 * screen.
 */
class PhoneRemindReceiver extends BroadcastReceiver {
    private final PhoneRemindActivity activity;

    PhoneRemindReceiver(PhoneRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        LogUtil.e(activity.TAG, "action is ===================" + action);
        if ("READ_PHONE_ALERT_REQ_INTENTFILTER".equals(action)) {
            activity.showPhoneAlert((CallInSetDto) intent.getSerializableExtra("READ_PHONE_ALERT_REQ_INTENTFILTER_DATA"));
        }
    }

}
