/*
 * Thread that waits 600 ms, even if interrupted, then sends empty message 100 to the riding
 * screen's handler.
 */
package com.priterix.qipao.activity.baidu;

class StartDelayThread extends Thread {
	final StartRidingActivity activity;

	StartDelayThread(StartRidingActivity startRidingActivity) {
		this.activity = startRidingActivity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(600);
		} catch (InterruptedException e) {
		}
		activity.mHandler.sendEmptyMessage(100);
	}
}
