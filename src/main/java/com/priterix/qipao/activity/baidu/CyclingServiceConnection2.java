/*
 * Connects RidingTargetMileageActivity to the cycling service: on connect it stores the service
 * taken from the LocalBinder in the activity, and on disconnect it clears that reference.
 */
package com.priterix.qipao.activity.baidu;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.priterix.qipao.LocalBinder;
import com.priterix.qipao.common.CyclingUtils;

import org.apache.commons.lang.StringUtils;

class CyclingServiceConnection2 implements ServiceConnection{

	final RidingTargetMileageActivity activity;
	
	CyclingServiceConnection2(RidingTargetMileageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.cyclingService = ((LocalBinder) service).getService();
		// Both conditions must hold: the Bluetooth smart service is started only when the device
		// state is false and a non-blank security code is stored; a blank code leaves Bluetooth
		// untouched.
		if(!activity.cyclingService.getBlueDeviceState() && !StringUtils.isBlank(CyclingUtils.getSecurityCodeStr(activity))){
			activity.cyclingService.startBtSmartService(true);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Dropping the reference stops the activity from keeping a service whose connection is
		// gone.
		activity.cyclingService = null;
	}

}
