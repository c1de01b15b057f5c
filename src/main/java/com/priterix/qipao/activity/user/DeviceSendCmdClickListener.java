/*
 * When the dialog button is tapped, sends command 52 with a null payload through the activity's
 * cycling service.
 */
package com.priterix.qipao.activity.user;

import android.content.DialogInterface;

class DeviceSendCmdClickListener implements DialogInterface.OnClickListener{

	final MyDeviceActivity activity;

	DeviceSendCmdClickListener(MyDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 向设备发送指令
		activity.cyclingService.sendCmd(52, null);
	}
}
