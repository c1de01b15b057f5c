/*
 * Broadcast receiver bound to a StartRidingActivity; each received intent has its action read, and
 * nothing else happens.
 */
package com.priterix.qipao.activity.baidu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActionReceiver extends BroadcastReceiver {
	final StartRidingActivity activity;

	ActionReceiver(StartRidingActivity startRidingActivity) {

		this.activity = startRidingActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		intent.getAction();

	}
}
