/*
 * Sleeps 3 seconds on its own thread, ignoring interruption, then posts message 200 so the handler
 * repeats the save check.
 */
package com.priterix.qipao.activity.baidu;

class SaveTimeoutRunnable implements Runnable {
	final RidingMapFragment fragment;

	SaveTimeoutRunnable(RidingMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
		}
		this.fragment.handler.sendEmptyMessage(200);
	}
}
