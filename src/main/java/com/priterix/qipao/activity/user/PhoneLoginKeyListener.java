/*
 * Starts the phone-number login when the Enter key is released in the watched view.
 */
package com.priterix.qipao.activity.user;

import android.view.KeyEvent;
import android.view.View;

/**
 * @description
 *         <p>
 *         点击登陆
 *         </p>
 * 
 */
class PhoneLoginKeyListener implements View.OnKeyListener {

	final LoginActivity activity;

	PhoneLoginKeyListener(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
			activity.startloginByPhoneNum();
		}
		// Returning false leaves the key event unconsumed, so the view still handles Enter and
		// every other key itself.
		return false;
	}

}
