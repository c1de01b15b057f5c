/*
 * Runs when the password dialog button is tapped. It reads the typed password and the account
 * saved under "login_success_LOGINNAME" in preferences, then passes both with the stored loginType
 * to checkUserLogin.
 */
package com.priterix.qipao.activity.user;

import android.content.DialogInterface;
import android.widget.EditText;

import cn.com.veltatec.android.util.PreferenceHelper;

class DeviceLoginDialogListener implements DialogInterface.OnClickListener {

	final MyDeviceActivity activity;

	final EditText editText;
	final int loginType;

	DeviceLoginDialogListener(MyDeviceActivity activity, EditText editText, int loginType) {
		this.activity = activity;
		this.editText = editText;
		this.loginType = loginType;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String pass = editText.getText().toString();
		String account = PreferenceHelper.getString(activity, "login_success_LOGINNAME");
		activity.checkUserLogin(pass, account, loginType);
	}
}
