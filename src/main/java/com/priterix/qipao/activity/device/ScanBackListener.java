/*
 * Back button for the scan screen; it closes the activity without touching any Bluetooth
 * connection.
 */
package com.priterix.qipao.activity.device;

import android.view.View;

class ScanBackListener implements View.OnClickListener {
	final ScanActivity activity;

	ScanBackListener(ScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
