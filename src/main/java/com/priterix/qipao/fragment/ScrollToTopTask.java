/*
 * Scrolls the record screen's ScrollView back to its top; scrollToTop posts it.
 */
package com.priterix.qipao.fragment;

class ScrollToTopTask implements Runnable {
	final CyclingRecordFragment fragment;

	ScrollToTopTask(CyclingRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.scrollView.scrollTo(0, 0);
	}
}
