package com.priterix.qipao.setting;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.priterix.qipao.LocalBinder;

/**
 * Keeps the activity's cyclingService in step with the binding, and reads the device's phone alert
 * switches (cmd 50) once bound.
 */
class PhoneRemindServiceConnection implements ServiceConnection {
    private final PhoneRemindActivity activity;

    PhoneRemindServiceConnection(PhoneRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
        // The cast holds only for a binder returned by LocalBinder.
        activity.cyclingService = ((LocalBinder) service).getService();
        activity.cyclingService.sendCmd(50, null);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // After disconnection, the activity's null checks skip sending commands.
        activity.cyclingService = null;
    }
}
