/*
 * When run, calls the service's OnDisconnected if its mConnected flag is still false, and
 * otherwise does nothing.
 */
package com.priterix.qipao;

class ConnectionCheckTask implements Runnable {
    final CyclingService service;

    ConnectionCheckTask(CyclingService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (!this.service.mConnected) {
            this.service.OnDisconnected();
        }
    }
}
