/*
 * Binds MyDeviceActivity to the local service, keeping its cyclingService field set while
 * connected and null after disconnection.
 */
package com.priterix.qipao.activity.user;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.priterix.qipao.LocalBinder;
import com.priterix.qipao.common.CyclingUtils;

import cn.com.veltatec.android.util.StringHelper;

class MyDeviceServiceConnection implements ServiceConnection {
	final MyDeviceActivity myDeviceActivity;

	MyDeviceServiceConnection(MyDeviceActivity myDeviceActivity) {
		this.myDeviceActivity = myDeviceActivity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		myDeviceActivity.cyclingService = (((LocalBinder) service).getService());

		// With Bluetooth connected, commands 1 and 40 go out at once and cmdCnt is counted;
		// otherwise the Bluetooth service is started only when a security code is stored.
		if (myDeviceActivity.cyclingService.getBlueDeviceState()) {
			myDeviceActivity.cyclingService.sendCmd(1, null);
			myDeviceActivity.cyclingService.sendCmd(40, null);

			myDeviceActivity.cmdCnt++;

		} else {
			if (StringHelper.isNotEmpty(CyclingUtils
					.getSecurityCodeStr(myDeviceActivity))) {
				myDeviceActivity.cyclingService.startBtSmartService(true);
			}
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Any later use of cyclingService must allow for null.
		myDeviceActivity.cyclingService = null;
	}
}
