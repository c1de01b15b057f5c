/*
 * Dialog button handler that closes the riding screen on click, whichever dialog button it is
 * attached to.
 */
package com.priterix.qipao.activity.baidu;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	final StartRidingActivity activity;

	ExitDialogListener(StartRidingActivity startRidingActivity) {
		this.activity = startRidingActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
