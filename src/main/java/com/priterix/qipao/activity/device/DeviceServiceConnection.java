/*
 * Stores the bound local service on DeviceActivity when it connects and clears the reference when
 * it disconnects.
 */
package com.priterix.qipao.activity.device;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.ServiceUtil;

import com.priterix.qipao.LocalBinder;

class DeviceServiceConnection implements ServiceConnection {

	final DeviceActivity activity;
	DeviceServiceConnection(DeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		LogUtil.e(DeviceActivity.TAG, "onServiceConnected");
		activity.cyclingService = ((LocalBinder) service).getService();

		// Command 1 is sent and counted in cmdCnt only while the named BtSmartService is running;
		// otherwise the call just logs.
		if (ServiceUtil.isServiceRun(activity,
				"com.csr.btsmart.BtSmartService") == false) {
			LogUtil.e(DeviceActivity.TAG, "cyclingService.OnDisconnected");
		} else {
			activity.cyclingService.sendCmd(1, null);
			activity.cmdCnt++;
		}
	}

	public void onServiceDisconnected(ComponentName name) {
		activity.cyclingService = null;
	}
}
