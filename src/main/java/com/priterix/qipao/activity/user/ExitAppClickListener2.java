/*
 * Dialog button handler that exits the whole app through AppManager, passing the login screen's
 * application context rather than the activity itself.
 */
package com.priterix.qipao.activity.user;

import android.content.DialogInterface;

import cn.com.veltatec.android.util.AppManager;

/**
 * @description
 * <p>
 * 退出程序
 * 
 */
class ExitAppClickListener2 implements DialogInterface.OnClickListener {

	final LoginWithoutUserNameActivity activity;

	ExitAppClickListener2(LoginWithoutUserNameActivity loginWithoutUserNameActivity) {
		this.activity = loginWithoutUserNameActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppManager.getInstance().exitApp(activity.getApplicationContext());
	}

}
