/*
 * Dialog button handler that asks the scan activity to start the service with an empty address and
 * name, then dismisses the dialog.
 */
package com.priterix.qipao.activity.device;

import android.content.DialogInterface;

class ScanFinishDialogListener implements DialogInterface.OnClickListener {
	final ScanFinishTask finishTask;
	ScanFinishDialogListener(ScanFinishTask finishTask) {
		this.finishTask = finishTask;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		finishTask.activity.startBtSmartService("", "");
		dialog.dismiss();
	}
}
