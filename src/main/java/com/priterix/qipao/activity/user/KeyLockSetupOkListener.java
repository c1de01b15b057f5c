/*
 * Forwards the pressed button's code, a DialogInterface button constant, to
 * SetKeyLockPasswordActivity.handle, the same entry point the item listener uses.
 */
package com.priterix.qipao.activity.user;

import android.content.DialogInterface;

class KeyLockSetupOkListener implements DialogInterface.OnClickListener {
	final SetKeyLockPasswordActivity activity;

	KeyLockSetupOkListener(SetKeyLockPasswordActivity setKeyLockPasswordActivity) {
		this.activity = setKeyLockPasswordActivity;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.handle(which);
	}
}
