package com.priterix.qipao.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.veltatec.android.util.LogUtil;

/**
 * Logs each received action and changes nothing else.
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
    }

}
