/*
 * Retries the notification request on CyclingService.SerUuid and CharUuid after a timeout, and
 * reschedules the service's onRequestNotificationTimeout 2000 ms later. With the counter starting
 * at 0, the first two runs retry; the third run finds it at 2, resets it to 0 and disconnects.
 */
package com.priterix.qipao;

import cn.com.veltatec.android.util.LogUtil;

class NotificationTimeoutTask implements Runnable {
    final CyclingService service;

    NotificationTimeoutTask(CyclingService service) {
        this.service = service;
    }

    @Override
    public void run() {
        LogUtil.e("CyclingService", "onRequestNotificationTimeout, retry " + this.service.request_notification_count);
        if (this.service.request_notification_count >= 2) {
            this.service.request_notification_count = 0;
            this.service.disconect(false);
            return;
        }
        this.service.request_notification_count++;
        this.service.mService.requestCharacteristicNotification(0, CyclingService.SerUuid, CyclingService.CharUuid, this.service.mHeartHandler);
        CyclingService.mHandler.postDelayed(this.service.onRequestNotificationTimeout, 2000);
    }
}
