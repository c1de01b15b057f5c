/*
 * Dismisses the wheel picker dialog when its negative button is pressed, without reporting any
 * selection back to the device screen.
 */
package com.priterix.qipao.activity.user;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final
	WheelPickerDialogFragment dialogFragment;

	CancelClickListener(WheelPickerDialogFragment dialogFragment) {
		this.dialogFragment = dialogFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
