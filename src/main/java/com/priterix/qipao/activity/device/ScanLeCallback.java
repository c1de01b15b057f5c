/*
 * Scan callback for the scan screen that logs each hit and hands the device, its signal strength
 * and its advertisement to a ScanResultTask on the UI thread.
 */
package com.priterix.qipao.activity.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import cn.com.veltatec.android.util.LogUtil;

class ScanLeCallback implements BluetoothAdapter.LeScanCallback {
	final ScanActivity activity;
	ScanLeCallback(ScanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		LogUtil.e(ScanActivity.TAG, "onLeScan=" + scanRecord.toString() + "Len=" + scanRecord.length + "addr=" + device.getAddress());
		activity.runOnUiThread(new ScanResultTask(this, scanRecord,device, rssi));
	}
}
