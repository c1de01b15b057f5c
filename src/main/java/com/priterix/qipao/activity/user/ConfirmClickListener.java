/*
 * When the positive button is pressed, reports the picker's current selected index to the owning
 * MyDeviceActivity through onDialogDone.
 */
package com.priterix.qipao.activity.user;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

	final
	WheelPickerDialogFragment dialogFragment;

	ConfirmClickListener(WheelPickerDialogFragment dialogFragment) {
		this.dialogFragment = dialogFragment;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialogFragment.deviceActivity
				.onDialogDone(dialogFragment.selectedValue);
	}
}
