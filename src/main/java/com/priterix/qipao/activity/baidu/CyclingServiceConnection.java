/*
 * Binds the riding screen to its cycling service. On connect it stores the service on the activity
 * and starts a ride if the Bluetooth device reports connected. On disconnect it clears that
 * reference.
 */
package com.priterix.qipao.activity.baidu;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.priterix.qipao.LocalBinder;

class CyclingServiceConnection implements ServiceConnection {

	final StartRidingActivity activity;

	CyclingServiceConnection(StartRidingActivity startRidingActivity) {

		this.activity = startRidingActivity;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		activity.cyclingService = ((LocalBinder) service).getService();
		boolean connectState = activity.cyclingService.getBlueDeviceState();
		// When getBlueDeviceState is false, the service is still stored, but no ride begins here.
		if (connectState) {
			activity.cyclingService.startRide();
		}

	}

	@Override
	public void onServiceDisconnected(ComponentName className) {
		activity.cyclingService = null;

	}
}
