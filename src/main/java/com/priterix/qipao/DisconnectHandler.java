/*
 * Handler that calls disconect(false) on the service for message code 4 and ignores every other
 * code. It runs on the Looper of the thread that created it.
 */
package com.priterix.qipao;

import android.os.Handler;
import android.os.Message;

class DisconnectHandler extends Handler {
    final CyclingService service;

    DisconnectHandler(CyclingService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 4) {
            this.service.disconect(false);
        }
    }
}
