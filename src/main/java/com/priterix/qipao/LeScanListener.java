/*
 * Receives Bluetooth LE scan callbacks, logs each advertisement's length and device address, and
 * hands every result to a new ScanResultTask thread instead of filtering inside the callback.
 */
package com.priterix.qipao;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import cn.com.veltatec.android.util.LogUtil;

class LeScanListener implements BluetoothAdapter.LeScanCallback {
	final CyclingService service;

	LeScanListener(CyclingService service) {
		this.service = service;
	}

	@Override
	public void onLeScan(final BluetoothDevice device, final int rssi,
			final byte[] advertData) {
		LogUtil.e("CyclingService", "onLeScan=" + advertData.toString()
				+ "Len=" + advertData.length + "addr="
				+ device.getAddress());
		
		// process the scan result on a separate thread
		Thread t = new Thread(new ScanResultTask(this, advertData, device, rssi));
		// A new thread is started per callback, so results from several advertisements may be
		// processed at the same time.
		t.start();
	}
}
