/*
 * Finishes MainActivity's binding to the cycling service: it stores the service from the
 * LocalBinder in mainActivity.cyclingService. Then, depending on whether the Bluetooth device is
 * already connected, it either registers a new user with the device or starts the service's
 * Bluetooth side.
 */
package com.priterix.qipao.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.priterix.qipao.LocalBinder;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.device.dto.req.AddOwnerDto;

class CyclingServiceConnection implements ServiceConnection {
	final MainActivity mainActivity;

	CyclingServiceConnection(MainActivity cyclingActivity) {
		mainActivity = cyclingActivity;
	}

	// 建立一个新的连接
	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		mainActivity.cyclingService = ((LocalBinder) service).getService();
		// With a connected device, only a new user causes work: an AddOwnerDto is built from the
		// stored login id and security code and sent. Without a device, the new-user flag is left
		// on the service and Bluetooth is started.
		if (mainActivity.cyclingService.getBlueDeviceState()) {
			if (mainActivity.isNewUser) {
				mainActivity.addOwnerDto = new AddOwnerDto();
				mainActivity.addOwnerDto.setOwnerId(CyclingUtils
						.getLoginId(mainActivity));
				mainActivity.addOwnerDto.setSecurityCode(CyclingUtils
						.getSecurityCode(mainActivity));
				mainActivity.cyclingService.setAddOwnerPage(false);
				mainActivity.cyclingService.setAddOwner(true);
				CyclingUtils.addUserToDevice(mainActivity.addOwnerDto,
						mainActivity, mainActivity.cyclingService);
			}
		} else {
			if (mainActivity.isNewUser) {
				mainActivity.cyclingService.setNewUser(true);
			}
			mainActivity.cyclingService.setAddOwnerPage(false);
			mainActivity.cyclingService.startBtSmartService(false);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {
		// Cleared so that MainActivity can tell from null that the service is gone.
		mainActivity.cyclingService = null;
	}
};
