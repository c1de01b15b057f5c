/*
 * Ends the LE scan and acts on what ScanResultTask collected. With no address it shows a "no
 * result" toast. With one address equal to the saved device address (ignoring case), it connects
 * straight to that device. Otherwise, with one address and the service running, it opens
 * ScanActivity carrying the collected results.
 */
package com.priterix.qipao;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.ServiceUtil;
import cn.com.veltatec.android.util.StringHelper;

import com.priterix.qipao.activity.device.ScanActivity;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.device.dto.ind.ScanDeviceDto;

class ScanStopTask implements Runnable {
	final CyclingService service;
	

	ScanStopTask(CyclingService service) {
		this.service = service;
	}

	@SuppressLint("NewApi")
	@Override
	public void run() {
		// Stop the LE scan
		service.mBtAdapter.stopLeScan(service.mLeScanCallback);
		// Either check reaching true means nothing was collected, so the user only gets the toast
		// and no connect or activity follows.
		if (CommonUtils.isEmpty(CyclingService.mScanAddreses) || CyclingService.mScanAddreses.size() == 0) {
			
			Toast.makeText(service, R.string.scan_no_result_found, Toast.LENGTH_SHORT).show();
		} else {
			
			if (CyclingService.mScanAddreses.size() == 1) {
					String deviceAddress = CyclingUtils.getDeviceAddress(service);
					// This stays true unless the saved address matched, so ScanActivity opens only
					// when no direct connect was started.
					boolean isSingleScan = true;
					
					// the only result is the saved device: connect to it directly
					if(!StringHelper.isBlank(deviceAddress)){
						for(String str : CyclingService.mScanAddreses){
							if(str.equalsIgnoreCase(deviceAddress)){
								Toast.makeText(service, R.string.scan_single_address_found, Toast.LENGTH_SHORT).show();
								isSingleScan = false;
								service.connect(deviceAddress);
								break;
							}
						}
					}
					 
					// The results travel in a serializable ScanDeviceDto under
					// ScanActivity.SCAN_ADDRESS. FLAG_ACTIVITY_NEW_TASK is needed because the
					// activity is started from a service context rather than an activity.
					if(isSingleScan && ServiceUtil.isServiceRun(this.service, "com.priterix.qipao.CyclingService")){
					Intent singleScan = new Intent(service, ScanActivity.class);
					singleScan.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ScanDeviceDto sd = new ScanDeviceDto();
					sd.setmScanResults(CyclingService.mScanResults);
					
					Bundle bundle = new Bundle();
					bundle.putSerializable(ScanActivity.SCAN_ADDRESS, sd);
					singleScan.putExtras(bundle);
					singleScan.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					service.startActivity(singleScan);
				}
			}else{
				if(ServiceUtil.isServiceRun(this.service, "com.priterix.qipao.CyclingService")){
				}else{
				}
			}
		}
	}
	
}
