/*
 * Handles a tap on a scan result. It ignores taps that come within two seconds of the last
 * accepted one, stops the scan, and refuses if a device is already connected. Otherwise it shows a
 * dialog, clears the state flag of the previously chosen device in the shared list, records the
 * tapped device and starts the service connection to it.
 */
package com.priterix.qipao.activity.device;

import android.view.View;
import android.widget.AdapterView;

import cn.com.veltatec.android.util.CollectionUtil;
import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.ToastUtil;

import com.priterix.qipao.device.dto.ind.ScanInfo;

class ScanResultItemClickListener implements AdapterView.OnItemClickListener{

	final ScanRegisterActivity activity;
	
	ScanResultItemClickListener(ScanRegisterActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With time at 10000 ms, a tap at 11500 ms gives 1500 < 2000 and returns. A tap at 12000
		// ms is accepted and becomes the new reference time.
		if ((System.currentTimeMillis() - activity.time) >= 2000) {
			activity.time = System.currentTimeMillis();
		} else {
			return;
		}
		ScanInfo info = (ScanInfo) ScanRegisterActivity.mScanResultsAdapter
				.getItem(position);
		activity.scanLeDevice(false);
		
		if (activity.cyclingService.getBlueDeviceState()) {
			ToastUtil.showLongToast(activity.getApplication(),
					"请先断开当前设备连接，再连接其他设备");
		} else {
			activity.showDialog2();
			// reset the state of the previously clicked device
			if (!CollectionUtil.isEmpty(ScanRegisterActivity.mScanResults)) {
				// Only the first entry whose address matches the previous choice (ignoring case)
				// is reset, and then the loop breaks.
				for (ScanInfo scanInfo : ScanRegisterActivity.mScanResults) {
					if (CommonUtils.isNotEmpty(activity.onClickDevice)
							&& scanInfo
									.getAddress()
									.equalsIgnoreCase(
											activity.onClickDevice
													.getAddress())) {
						scanInfo.setState(false);
						ScanRegisterActivity.mScanResultsAdapter
								.setData(ScanRegisterActivity.mScanResults);
						ScanRegisterActivity.mScanResultsAdapter
								.notifyDataSetChanged();
						break;
					}
				}
			}
			// onClickDevice is created once and reused, so each accepted tap overwrites its
			// address and name.
			if (CommonUtils.isEmpty(activity.onClickDevice)) {
				activity.onClickDevice = new ScanInfo();
			}
			activity.onClickDevice.setAddress(info.getAddress());
			activity.onClickDevice.setName(info.getName());
			activity.startBtSmartService(info.getAddress(), info.getName());
			activity.isCanNextStep();
		}
	}

}
