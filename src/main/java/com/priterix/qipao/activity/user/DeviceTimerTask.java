/*
 * Sends an empty message -1 to the activity's handler each time the Timer fires.
 */
package com.priterix.qipao.activity.user;

import java.util.TimerTask;

class DeviceTimerTask extends TimerTask {

	final MyDeviceActivity activity;

	DeviceTimerTask(MyDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(-1);
	}
}
