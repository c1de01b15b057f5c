/*
 * Calls LoginWithoutUserNameActivity.myLogin() when Enter is released in the watched view; the key
 * press and other keys trigger nothing.
 */
package com.priterix.qipao.activity.user;

import android.view.KeyEvent;
import android.view.View;

/**
 * @description
 *         <p>
 *         按回车键登陆
 *         </p>
 * 
 */
class UserNameLessLoginKeyListener implements View.OnKeyListener {

	final LoginWithoutUserNameActivity activity;

	UserNameLessLoginKeyListener(LoginWithoutUserNameActivity loginWithoutUserNameActivity) {
		this.activity = loginWithoutUserNameActivity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
			activity.myLogin();
		}
		// Returns false so the event stays unconsumed and the view still processes it.
		return false;
	}

}
