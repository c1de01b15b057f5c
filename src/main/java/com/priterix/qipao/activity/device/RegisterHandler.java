/*
 * Main-thread handler for the register screen; it never reads msg.what, so every message is
 * handled alike. When the service reports a connected device, it shows the next-step button,
 * closes the second dialog and marks the device the user tapped as connected in the shared
 * results. It also saves that device's address and name, refreshes the list and stops the timer.
 * Otherwise it hides the next-step button.
 */
package com.priterix.qipao.activity.device;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.veltatec.android.util.CollectionUtil;
import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.LogUtil;

import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.device.dto.ind.ScanInfo;

class RegisterHandler extends Handler {
	final ScanRegisterActivity activity;
	RegisterHandler(ScanRegisterActivity activity) {
		this.activity= activity;
	}
	//dismiss dialog
	//judge if there is a connected device in search result
	//set status of connected device
	@Override
	public void handleMessage(Message msg) {
		// Nothing happens while the service is not bound, not even the base handling.
		if (!CommonUtils.isEmpty(activity.cyclingService)) {
			if (activity.cyclingService.getBlueDeviceState()) { // 蓝牙设备已经连接
				activity.scanNextStep.setVisibility(View.VISIBLE);
				activity.missDialog2();
				if (!CollectionUtil.isEmpty(ScanRegisterActivity.mScanResults)) {
					for (ScanInfo it : ScanRegisterActivity.mScanResults) {
						if (CommonUtils.isNotEmpty(activity.onClickDevice) && it.getAddress().equalsIgnoreCase(activity.onClickDevice.getAddress())) {
							it.setState(true);
							CyclingUtils.saveDeviceAddress(activity.getApplicationContext(), activity.onClickDevice.getAddress(), activity.onClickDevice.getName());	// 保存MAC
							break;
						}
					}
				}
				LogUtil.e(ScanRegisterActivity.TAG,
						"======>>>>>>handleMessage(Message msg)");
				ScanRegisterActivity.mScanResultsAdapter.setData(ScanRegisterActivity.mScanResults);
				ScanRegisterActivity.mScanResultsAdapter.notifyDataSetChanged();
				activity.isTimer = false;
				
				// timerTask may be null, but timer is cancelled without a check.
				if (activity.timerTask != null) {
					activity.timerTask.cancel();
				}
				activity.timer.cancel();
			}else{//hide next step button
				activity.scanNextStep.setVisibility(View.GONE);
			}
			super.handleMessage(msg);
		}
	}
}
