/*
 * Stores the bound service on the scan activity, gives it to the shared adapter and calls
 * addConScanInfo(true), then rebinds the results so the list is redrawn with the service in place.
 * A disconnect clears the reference.
 */
package com.priterix.qipao.activity.device;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.veltatec.android.util.LogUtil;

import com.priterix.qipao.LocalBinder;

class ScanServiceConnection implements ServiceConnection {
	final ScanActivity activity;
	ScanServiceConnection(ScanActivity activity) {
		this.activity= activity;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		LogUtil.e(ScanActivity.TAG, "onServiceConnected");
		activity.cyclingService = ((LocalBinder) service).getService();
		
		ScanActivity.mScanResultsAdapter.setService(activity.cyclingService);
		activity.addConScanInfo(true);
		// 重新为list绑定数据
		ScanActivity.mScanResultsAdapter.setData(ScanActivity.mScanResults);
		ScanActivity.mScanResultsAdapter.notifyDataSetChanged();
	}

	public void onServiceDisconnected(ComponentName name) {
		activity.cyclingService = null;
	}
}
