/*
 * Listens for Bluetooth adapter state broadcasts and asks the owning CyclingService to start a BLE
 * scan once the adapter is on.
 */
package com.priterix.qipao;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 蓝牙开启后开始扫描设备
 */
class BluetoothStateReceiver extends BroadcastReceiver {
	final CyclingService service;

	BluetoothStateReceiver(CyclingService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())
				&& intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
			service.scanLeDevice(true);
		}
	}
}
