/*
 * While the service is bound and reports a connected device, this handler flags the result whose
 * address matches the saved device. It then refreshes the list and cancels the timer. With no
 * bound service, it returns before the base handling.
 */
package com.priterix.qipao.activity.device;

import android.os.Handler;
import android.os.Message;

import cn.com.veltatec.android.util.CollectionUtil;
import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.LogUtil;

import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.device.dto.ind.ScanInfo;

class ScanMessageHandler extends Handler {
	final ScanActivity activity;
	ScanMessageHandler(final ScanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (CommonUtils.isEmpty(activity.cyclingService)) {
			return; 
		}
		if (activity.cyclingService.getBlueDeviceState()) { // 蓝牙设备已经连接
			if (!CollectionUtil.isEmpty(ScanActivity.mScanResults)) {
				for (ScanInfo it : ScanActivity.mScanResults) {
					// The saved address is read again on every iteration; a blank one marks
					// nothing.
					String addr = CyclingUtils.getDeviceAddress(activity.getApplicationContext());
					if (CommonUtils.isNotEmpty(addr) && it.getAddress().equalsIgnoreCase(addr)) {
						it.setState(true);
						break;
					}
				}
			}
			LogUtil.e(ScanActivity.TAG,
					"======>>>>>>handleMessage(Message msg)");
			ScanActivity.mScanResultsAdapter.setData(ScanActivity.mScanResults);
			ScanActivity.mScanResultsAdapter.notifyDataSetChanged();
			activity.isTimer = false;
			
			// timerTask may be null, but timer is cancelled without a check.
			if (activity.timerTask != null) {
				activity.timerTask.cancel();
			}
			activity.timer.cancel();
		}
		super.handleMessage(msg);
	}
}
