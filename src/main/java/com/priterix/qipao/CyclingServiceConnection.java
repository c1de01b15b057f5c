/*
 * Binding callbacks for the BtSmartService. Once bound, it stores the service on CyclingService,
 * asks it to connect as a client to mDeviceToConnect with events going to mDeviceHandler, and then
 * starts the connect timer. Unbinding clears the stored reference.
 */
package com.priterix.qipao;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class CyclingServiceConnection implements ServiceConnection {
    final CyclingService service;

    CyclingServiceConnection(CyclingService service) {
        this.service = service;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast requires the binder to be a BtSmartService.LocalBinder; any other binder throws
        // ClassCastException here.
        this.service.mService = ((com.csr.btsmart.BtSmartService.LocalBinder) iBinder).getService();
        if (this.service.mService != null) {
            this.service.mService.connectAsClient(this.service.mDeviceToConnect, this.service.mDeviceHandler);
            this.service.startConnectTimer();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        this.service.mService = null;
    }
}
