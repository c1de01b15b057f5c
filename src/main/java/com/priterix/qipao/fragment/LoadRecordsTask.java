/*
 * Runs the database load off the main thread and reports to the fragment's handler: 0 when rows
 * were found, -1 otherwise.
 */
package com.priterix.qipao.fragment;

class LoadRecordsTask implements Runnable {
	final CyclingRecordFragment fragment;

	LoadRecordsTask(CyclingRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (!fragment.loadRecordsFromDb()) {
			fragment.handler.sendEmptyMessage(-1);
		} else {
			fragment.handler.sendEmptyMessage(0);
		}
	}
}
