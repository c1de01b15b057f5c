/*
 * Runs when a register scan ends. It stops the LE scan, hides progress, closes the dialog and
 * re-enables the scan button. It then sets the title from the number of addresses found and
 * refreshes the list. When exactly one address is found and it matches the saved device, it toasts
 * and starts the Bluetooth service directly. The dialogListener built in the constructor is kept
 * as a field, and it starts the service with an empty address and name.
 */
package com.priterix.qipao.activity.device;

import android.content.DialogInterface;
import android.widget.Toast;

import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.ToastUtil;

import com.priterix.qipao.R;
import com.priterix.qipao.common.CyclingUtils;

import org.apache.commons.lang.StringUtils;

import java.util.Iterator;

class RegisterScanFinishTask implements Runnable {
	DialogInterface.OnClickListener dialogListener;
	final ScanRegisterActivity activity;
	RegisterScanFinishTask(ScanRegisterActivity activity) {
		this.activity = activity;
		dialogListener = new RegisterDialogListener(this);
	}
	
	@Override
	public void run() {
		activity.mBtAdapter.stopLeScan(activity.mLeScanCallback);
		activity.setProgressBarIndeterminateVisibility(false);
		activity.missDialog();
		activity.addConScanInfo(false);
		activity.mScanButton.setEnabled(true);
		// A missing address set is treated like an empty one.
		if (CommonUtils.isEmpty(ScanRegisterActivity.mScanAddreses) || ScanRegisterActivity.mScanAddreses.size() == 0) {
			activity.title.setText(R.string.status_scan_finished_without);
			ToastUtil.showLongToast(activity.getApplication(), R.string.status_scan_finished_without_toast);
		} else if (ScanRegisterActivity.mScanAddreses.size() == 1){
			activity.title.setText(activity.getString(R.string.status_found_title1));
			String addr = CyclingUtils.getDeviceAddress(activity.getApplicationContext());
			if(!StringUtils.isBlank(addr)){
				// only the first scanned address is compared with the saved device
				Iterator iterator = ScanRegisterActivity.mScanAddreses.iterator();
				// The comparison ignores case, so the same address in upper or lower case still
				// matches the saved one.
				if (iterator.hasNext() && ((String) iterator.next()).equalsIgnoreCase(addr)) {
					Toast.makeText(activity, R.string.status_already_connected, Toast.LENGTH_SHORT).show();
					activity.cyclingService.startBtSmartService(true);
				}
			}
		} else {		
			// The count comes from mScanResults, not mScanAddreses; the result task adds to both
			// together, so they hold the same number of entries.
			activity.title.setText(activity.getString(R.string.status_found_title2) + ScanRegisterActivity.mScanResults.size() 
														 + activity.getString(R.string.statu_founde_suffix));
		}
		ScanRegisterActivity.mScanResultsAdapter.setData(ScanRegisterActivity.mScanResults);
		ScanRegisterActivity.mScanResultsAdapter.notifyDataSetChanged();
	}
}
