/*
 * Keeps the home screen's Bluetooth button icon in step with the bound CyclingService. Each run
 * picks the on or off drawable from getBlueDeviceState, then reposts itself on the fragment's
 * bluetoothHandler.
 */
package com.priterix.qipao.fragment;

import com.priterix.qipao.R;

class BluetoothStatusRunnable implements Runnable {

    private final HomeFragment fragment;

    BluetoothStatusRunnable(HomeFragment f) {
        this.fragment = f;
    }

    @Override
    public void run() {
        if (fragment.service.getBlueDeviceState()) {
            fragment.bluetoothButton.setImageResource(R.drawable.home_bluetooth_icon_on);
        } else {
            fragment.bluetoothButton.setImageResource(R.drawable.home_bluetooth_icon_off);
        }

        // 每 3 秒刷新一次蓝牙状态图标
        fragment.bluetoothHandler.postDelayed(this, 3000);
    }
}
