/*
 * Runs when a scan ends on the scan screen. It stops the LE scan, hides progress, closes the
 * dialog, re-enables the scan button, sets the title for zero, one or many found addresses, and
 * refreshes the list. Unlike the register variant, finding one device starts nothing here; the
 * auto-connect happens for each result in ScanResultTask.
 */
package com.priterix.qipao.activity.device;

import android.content.DialogInterface;

import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.ToastUtil;

import com.priterix.qipao.R;

class ScanFinishTask implements Runnable {
	DialogInterface.OnClickListener dialogListener;
	final ScanActivity activity;
	ScanFinishTask(ScanActivity activity) {
		this.activity = activity;
		dialogListener = new ScanFinishDialogListener(this);
	}
	
	@Override
	public void run() {
		activity.mBtAdapter.stopLeScan(activity.mLeScanCallback);
		activity.setProgressBarIndeterminateVisibility(false);
		activity.missDialog();
		activity.mScanButton.setEnabled(true);
		activity.addConScanInfo(false);
		if (CommonUtils.isEmpty(ScanActivity.mScanAddreses) || ScanActivity.mScanAddreses.size() == 0) {
			activity.title.setText(R.string.status_scan_finished_without);
			ToastUtil.showLongToast(activity.getApplication(), R.string.status_scan_finished_without_toast);
		} else if (ScanActivity.mScanAddreses.size() == 1){
			activity.title.setText(activity.getString(R.string.status_found_title1));
		} else {		
			// The many-devices title is the prefix, then the result count, then the suffix; for
			// example, three results put 3 between them.
			activity.title.setText(activity.getString(R.string.status_found_title2) + ScanActivity.mScanResults.size() 
														 + activity.getString(R.string.statu_founde_suffix));
		}
		ScanActivity.mScanResultsAdapter.setData(ScanActivity.mScanResults);
		ScanActivity.mScanResultsAdapter.notifyDataSetChanged();
	}
}
