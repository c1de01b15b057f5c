/*
 * Passes the clicked item index, or the button code for a button, to
 * SetKeyLockPasswordActivity.handle, which decides what the choice means.
 */
package com.priterix.qipao.activity.user;

import android.content.DialogInterface;

class KeyLockSetupClickListener implements DialogInterface.OnClickListener {
	final SetKeyLockPasswordActivity activity;

	KeyLockSetupClickListener(SetKeyLockPasswordActivity setKeyLockPasswordActivity) {
		this.activity = setKeyLockPasswordActivity;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.handle(which);
	}
}
