/*
 * Sends the dialog's button code to SetWheelActivity.handle, the same handler the item click
 * listener calls.
 */
package com.priterix.qipao.activity.user;

import android.content.DialogInterface;

class SetWheelDialogOkListener implements DialogInterface.OnClickListener {
	final SetWheelActivity activity;

	SetWheelDialogOkListener(SetWheelActivity setWheelActivity) {
		this.activity = setWheelActivity;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.handle(which);
	}
}
