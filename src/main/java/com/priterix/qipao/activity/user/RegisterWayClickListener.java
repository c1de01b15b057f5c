/*
 * Starts the registration route chosen on RegisterOrLoginActivity through startByRegisterWay, then
 * dismisses the dialog that offered it.
 */
package com.priterix.qipao.activity.user;

import android.content.DialogInterface;

class RegisterWayClickListener implements DialogInterface.OnClickListener {

	final
	RegisterOrLoginActivity activity;
	RegisterWayClickListener(RegisterOrLoginActivity registerOrLoginActivity) {
		activity = registerOrLoginActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startByRegisterWay();
		dialog.dismiss();
	}

}
