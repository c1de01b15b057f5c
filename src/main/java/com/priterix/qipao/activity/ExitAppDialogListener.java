/*
 * Button listener for MainActivity's back-key quit prompt: a click asks AppManager to exit the app
 * with the activity's application context.
 */
package com.priterix.qipao.activity;

import android.content.DialogInterface;

import cn.com.veltatec.android.util.AppManager;

class ExitAppDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	ExitAppDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppManager.getInstance().exitApp(activity.getApplicationContext());
	}
}
