/*
 * Receives BLE scan hits on the scanner's thread, logs them, and posts each one to the UI thread
 * as a RegisterScanResultTask, so the shared result lists and the adapter are changed on the UI
 * thread.
 */
package com.priterix.qipao.activity.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import cn.com.veltatec.android.util.LogUtil;

class RegisterLeCallback implements BluetoothAdapter.LeScanCallback {
	final ScanRegisterActivity activity;
	RegisterLeCallback(ScanRegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		LogUtil.e(ScanRegisterActivity.TAG, "onLeScan=" + scanRecord.toString() + "Len=" + scanRecord.length + "addr=" + device.getAddress());
		activity.runOnUiThread(new RegisterScanResultTask(this, scanRecord, device, rssi));
	}
}
