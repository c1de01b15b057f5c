/*
 * Start button for scanning. With Bluetooth on, it shows the progress dialog, sets the scanning
 * title and starts the LE scan; otherwise it asks for Bluetooth to be enabled, passing request
 * code 1.
 */
package com.priterix.qipao.activity.device;

import android.view.View;

import cn.com.veltatec.android.util.BluetoothUtil;

import com.priterix.qipao.R;

class ScanStartListener implements View.OnClickListener {
	final ScanActivity activity;
	ScanStartListener(ScanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if (activity.mBtAdapter.isEnabled()) {
			activity.showDialog();
			activity.title.setText(R.string.status_scanning);
			activity.scanLeDevice(true);
		} else {
			BluetoothUtil.checkEnableBt(activity, activity.mBtAdapter, 1);
		}
	}
}
