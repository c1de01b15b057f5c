/*
 * Exits the whole application through AppManager when its dialog button is pressed, passing the
 * login screen's application context rather than the dialog.
 */
package com.priterix.qipao.activity.user;

import android.content.DialogInterface;

import cn.com.veltatec.android.util.AppManager;

class ExitAppClickListener implements DialogInterface.OnClickListener {
	final RegisterOrLoginActivity activity;

	ExitAppClickListener(RegisterOrLoginActivity registerOrLoginActivity) {
		activity = registerOrLoginActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppManager.getInstance().exitApp(
				activity.getApplicationContext());
	}

}
