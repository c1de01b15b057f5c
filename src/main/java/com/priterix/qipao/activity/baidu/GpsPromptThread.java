/*
 * Sleeps 600 ms off the main thread, then sends message 100 so the fragment's handler shows the
 * GPS popup.
 */
package com.priterix.qipao.activity.baidu;

class GpsPromptThread extends Thread {
	final RidingMapFragment fragment;

	GpsPromptThread(RidingMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(600);
		} catch (InterruptedException localInterruptedException) {
		}
		this.fragment.handler.sendEmptyMessage(100);
	}
}
