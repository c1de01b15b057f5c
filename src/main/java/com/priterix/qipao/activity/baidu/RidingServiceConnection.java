/*
 * Gives the fragment its service reference when the connection is made and clears it on
 * disconnect. If a device is connected at bind time, target mode sends command 19 with the goal,
 * and free mode sends command 21 with 1. The status receiver sends the same 21 after a successful
 * target set.
 */
package com.priterix.qipao.activity.baidu;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.priterix.qipao.LocalBinder;
import com.priterix.qipao.device.dto.req.TargetInfoDto;

class RidingServiceConnection implements ServiceConnection {
	final RidingMapFragment fragment;

	RidingServiceConnection(RidingMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		this.fragment.cyclingService = ((LocalBinder) service).getService();
		if (this.fragment.cyclingService.getBlueDeviceState()) {
			if (this.fragment.targetMode) {
				TargetInfoDto targetInfoDto = new TargetInfoDto();
				// "time" puts the goal in the time field and zeroes mileage; any other type is
				// sent as a mileage goal with time zero.
				if (this.fragment.targetType.equals("time")) {
					targetInfoDto.setTargetMileage(0);
					targetInfoDto.setTargetTime(this.fragment.targetValue);
				} else {
					targetInfoDto.setTargetMileage(this.fragment.targetValue);
					targetInfoDto.setTargetTime(0);
				}
				this.fragment.cyclingService.sendCmd(19, targetInfoDto);
			} else {
				this.fragment.cyclingService.sendCmd(21, 1);
			}
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// stopRiding checks this reference for null before using it.
		this.fragment.cyclingService = null;
	}
}
