/*
 * Forwards the dialog's clicked index or button code to SetWheelActivity.handle, which interprets
 * the wheel setting choice.
 */
package com.priterix.qipao.activity.user;

import android.content.DialogInterface;

class SetWheelDialogClickListener implements DialogInterface.OnClickListener {
	final
	SetWheelActivity activity;

	SetWheelDialogClickListener(SetWheelActivity setWheelActivity) {
		this.activity = setWheelActivity;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.handle(which);
	}
}
