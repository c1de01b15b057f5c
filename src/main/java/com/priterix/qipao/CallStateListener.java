/*
 * Listens for phone call state changes on behalf of a CyclingService. Only state 1 does anything:
 * it sets the service's isCallin flag and sends the service command 24 with no payload.
 */
package com.priterix.qipao;

import android.telephony.PhoneStateListener;

class CallStateListener extends PhoneStateListener {
    final CyclingService service;

    CallStateListener(CyclingService service) {
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            case 1:
                this.service.isCallin = true;
                this.service.sendCmd(24, null);
                return;
            default:
                return;
        }
    }
}
