/*
 * Timer callback that posts empty message -1 to the activity's handler, moving the follow-up work
 * onto that handler's thread.
 */
package com.priterix.qipao.activity.device;

import java.util.TimerTask;

class RegisterTimeoutTask extends TimerTask {
	final ScanRegisterActivity activity;
	RegisterTimeoutTask(ScanRegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.handler.sendEmptyMessage(-1);
	}
}
