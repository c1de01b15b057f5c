/*
 * Timer callback that posts empty message -1 to the scan activity's handler, so the handling runs
 * on that handler's thread.
 */
package com.priterix.qipao.activity.device;

import java.util.TimerTask;

class ScanTimeoutTask2 extends TimerTask {
	final ScanActivity activity;
	ScanTimeoutTask2(ScanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.handler.sendEmptyMessage(-1);
	}
}
