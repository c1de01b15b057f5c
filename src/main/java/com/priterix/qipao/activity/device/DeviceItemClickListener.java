/*
 * Handles a tap on a scan result by stopping the scan, then either toasting that a Bluetooth
 * device is already connected or starting the service for the tapped device's address and name.
 */
package com.priterix.qipao.activity.device;

import android.view.View;
import android.widget.AdapterView;

import com.priterix.qipao.device.dto.ind.ScanInfo;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
	final ScanActivity activity;
	DeviceItemClickListener(ScanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.scanLeDevice(false);// stop scan
		// position indexes the shared static adapter.
		ScanInfo info = (ScanInfo) ScanActivity.mScanResultsAdapter.getItem(position);
		if (activity.cyclingService.getBlueDeviceState()) {
			activity.showToast("已连接蓝牙设备");
			return;
		}
		activity.startBtSmartService(info.getAddress(),
				info.getName());
	}
}
