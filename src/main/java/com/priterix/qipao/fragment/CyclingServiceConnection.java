/*
 * Receives the CyclingService binding that HomeFragment.initValue requests and stores the service
 * on the fragment, where the target-ride button and the Bluetooth icon loop read it.
 */
package com.priterix.qipao.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.priterix.qipao.LocalBinder;

class CyclingServiceConnection implements ServiceConnection {


    private final HomeFragment fragment;

    CyclingServiceConnection(HomeFragment f) {
        this.fragment = f;
    }


    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        fragment.service = ((LocalBinder) service).getService();
        if (fragment.service != null) {
            // First run of BluetoothStatusRunnable; it then reposts itself until onDestroyView
            // removes it.
            fragment.bluetoothRunnable.run();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        fragment.service = null;
    }
}
