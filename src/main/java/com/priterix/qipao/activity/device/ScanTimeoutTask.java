/*
 * Timer task that posts message 200 to the activity's myHandler when it fires, to report a
 * connection timeout.
 */
package com.priterix.qipao.activity.device;

import java.util.TimerTask;

class ScanTimeoutTask extends TimerTask {
    final ScanRegisterActivity activity;

    ScanTimeoutTask(ScanRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.myHandler.sendEmptyMessage(200);
    }
}
