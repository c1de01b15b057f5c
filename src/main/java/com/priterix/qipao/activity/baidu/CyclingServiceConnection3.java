/*
 * Connects RidingTargetTimeActivity to the cycling service. On connect it stores the service taken
 * from the local binder and, if getBlueDeviceState() is false and a non-blank security code is
 * saved, calls startBtSmartService(true). On disconnect it clears the reference.
 */
package com.priterix.qipao.activity.baidu;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.apache.commons.lang.StringUtils;

import com.priterix.qipao.LocalBinder;
import com.priterix.qipao.common.CyclingUtils;

/**
 * Cycling Service 连接
 * 
 * 
 */
class CyclingServiceConnection3 implements ServiceConnection {
	
	final RidingTargetTimeActivity activity;
	
	
	CyclingServiceConnection3(RidingTargetTimeActivity activity){
		this.activity=activity;
	}

	@Override
	public void onServiceConnected(ComponentName componentName,
			IBinder iBinder) {
		activity.cyclingService = ((LocalBinder) iBinder).getService();
		if (!activity.cyclingService.getBlueDeviceState()) {
			if(!StringUtils.isBlank(CyclingUtils.getSecurityCodeStr(activity))){
				activity.cyclingService.startBtSmartService(true);
			}
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {
		// From here on activity.cyclingService is null, so code using it must check for null
		// first.
		activity.cyclingService = null;
	}

}
