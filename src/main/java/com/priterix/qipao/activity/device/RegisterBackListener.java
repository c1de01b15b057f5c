/*
 * Back button for the register screen: it drops the current Bluetooth connection, if there is one,
 * before closing the activity.
 */
package com.priterix.qipao.activity.device;

import android.view.View;

class RegisterBackListener implements View.OnClickListener {
	final ScanRegisterActivity activity;
	RegisterBackListener(ScanRegisterActivity activity) {
		this.activity= activity;
	}
	
	@Override
	public void onClick(View view) {
		if(activity.cyclingService.getBlueDeviceState()){
			activity.cyclingService.disconect(false);
		}
		activity.finish();
	}
}
