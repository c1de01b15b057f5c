/*
 * Closes the dialog it is attached to; the click itself does not use the stored
 * RegisterOrLoginActivity reference.
 */
package com.priterix.qipao.activity.user;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final RegisterOrLoginActivity activity;

	DismissClickListener(RegisterOrLoginActivity registerOrLoginActivity) {
		activity = registerOrLoginActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
