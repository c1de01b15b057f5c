/*
 * Dialog button handler that starts the service through the task's activity with an empty address
 * and name, then dismisses the dialog.
 */
package com.priterix.qipao.activity.device;

import android.content.DialogInterface;

class RegisterDialogListener implements DialogInterface.OnClickListener {
	final RegisterScanFinishTask task;
	RegisterDialogListener(RegisterScanFinishTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.activity.startBtSmartService("", "");
		dialog.dismiss();
	}
}
