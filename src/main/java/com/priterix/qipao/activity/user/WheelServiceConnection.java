/*
 * Keeps SetWheelActivity's cyclingService set to the local service while bound and null otherwise,
 * so commands can only go through it after binding.
 */
package com.priterix.qipao.activity.user;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.priterix.qipao.LocalBinder;

class WheelServiceConnection implements ServiceConnection {
	final
	SetWheelActivity activity;

	WheelServiceConnection(SetWheelActivity setWheelActivity) {

		this.activity = setWheelActivity;

	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.cyclingService = ((LocalBinder) service)
				.getService();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.cyclingService = null;
	}
}
