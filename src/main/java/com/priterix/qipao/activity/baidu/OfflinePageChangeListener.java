/*
 * Keeps two radio buttons of the offline-map screen in step with the pager. Page 0 checks the
 * download list and any other page checks the city list, and each call clears the other button, so
 * exactly one of the two stays checked.
 */
package com.priterix.qipao.activity.baidu;

import android.support.v4.view.ViewPager;

class OfflinePageChangeListener implements ViewPager.OnPageChangeListener {
	final OfflineActivity activity;

	OfflinePageChangeListener(OfflineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int index) {
		if (index == 0) {
			this.activity.rbdownloadList.setChecked(true);
			this.activity.rbcityList.setChecked(false);
		} else {
			this.activity.rbdownloadList.setChecked(false);
			this.activity.rbcityList.setChecked(true);
		}
	}
}
