/*
 * Closes the dialog whose button was tapped and does nothing else on the login screen.
 */
package com.priterix.qipao.activity.user;

import android.content.DialogInterface;

/**
 * @description
 *         <p>
 *         取消按钮隐藏掉显示框
 *         </p>
 * 
 */
class DismissClickListener2 implements DialogInterface.OnClickListener {

	final LoginWithoutUserNameActivity activity;

	DismissClickListener2(LoginWithoutUserNameActivity loginWithoutUserNameActivity) {
		this.activity = loginWithoutUserNameActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
