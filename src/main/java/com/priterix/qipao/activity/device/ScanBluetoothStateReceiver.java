/*
 * Shows or hides ScanActivity's scan button to match Bluetooth state broadcasts, writing
 * mScanButton of the activity it was built with; every other action is ignored.
 */
package com.priterix.qipao.activity.device;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Broadcast Receiver to enable/disable buttons according to Bluetooth radio state.
 */
class ScanBluetoothStateReceiver extends BroadcastReceiver {
	final ScanActivity activity;

	ScanBluetoothStateReceiver(ScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
			// ERROR as the default falls to the default branch, so an intent without the extra
			// changes nothing.
			final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
					BluetoothAdapter.ERROR);
			switch (state) {
			case BluetoothAdapter.STATE_ON:
				activity.mScanButton.setEnabled(true);
				activity.mScanButton.setVisibility(View.VISIBLE);
				break;
			case BluetoothAdapter.STATE_OFF:
			case BluetoothAdapter.STATE_TURNING_OFF:
				activity.mScanButton.setEnabled(false);
				activity.mScanButton.setVisibility(View.INVISIBLE);
				break;
			// While the radio is turning on the button stays hidden; it becomes visible and
			// enabled when STATE_ON arrives.
			case BluetoothAdapter.STATE_TURNING_ON:
				activity.mScanButton.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}
		}
	}
}
