/*
 * Copies the key lock switch state into SetKeyLockPasswordActivity's isLock flag each time the
 * button's checked state changes.
 */
package com.priterix.qipao.activity.user;

import android.widget.CompoundButton;

class KeyLockCheckedListener implements
		CompoundButton.OnCheckedChangeListener {
	final SetKeyLockPasswordActivity activity;

	KeyLockCheckedListener(
			SetKeyLockPasswordActivity setKeyLockPasswordActivity) {

		this.activity = setKeyLockPasswordActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.isLock = isChecked;

	}
}
