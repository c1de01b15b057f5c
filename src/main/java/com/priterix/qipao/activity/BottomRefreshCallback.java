/*
 * On a message whose what is 0, rebuilds the bottom area of MainActivity's home fragment if it
 * exists; returning false leaves the message to the Handler's own handling.
 */
package com.priterix.qipao.activity;

import android.os.Handler;
import android.os.Message;

class BottomRefreshCallback implements Handler.Callback {
	final MainActivity activity;

	BottomRefreshCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 0) {
			if (activity.fragmentIndex != null) {
				activity.fragmentIndex.initBottom();
			}
		}
		return false;
	}
}
