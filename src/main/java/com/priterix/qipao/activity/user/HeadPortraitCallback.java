/*
 * Runs after the head portrait request that follows account lookup in registration. It opens
 * MainActivity flagged as a new user and finishes the login, register and scan screens held by
 * AppManager.
 */
package com.priterix.qipao.activity.user;

import android.content.Intent;

import com.priterix.qipao.activity.MainActivity;
import com.priterix.qipao.common.IntResultCallback;
import com.zbar.lib.CaptureActivity;

import cn.com.veltatec.android.util.AppManager;

class HeadPortraitCallback implements IntResultCallback {
	final
	UserInfoCallback parent;

	HeadPortraitCallback(UserInfoCallback userInfoCallback) {
		this.parent = userInfoCallback;
	}

	@Override
	public void retResult(int result) {
		// The result value is not read, so every callback leads to the same navigation.
		parent.activity.disMissDialog();
		Intent intent = new Intent(
				parent.activity.getApplicationContext(),
				MainActivity.class);
		intent.putExtra("mainactivity_is_new_user_parameter", true);
		parent.activity.startActivity(intent);
		AppManager.getInstance().finishActivity(
				RegisterOrLoginActivity.class);
		AppManager.getInstance().finishActivity(CaptureActivity.class);
		AppManager.getInstance().finishActivity(
				RegisterActivity.class);
		AppManager.getInstance().finishActivity(LoginActivity.class);
	}
}
