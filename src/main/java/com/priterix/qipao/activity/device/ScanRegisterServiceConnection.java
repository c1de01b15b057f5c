/*
 * Connects the scan-register screen to its local service. On connect it stores the service on the
 * activity, hands it to the shared static results adapter, adds connection scan info and refreshes
 * the list. On disconnect it clears the stored reference.
 */
package com.priterix.qipao.activity.device;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.veltatec.android.util.LogUtil;

import com.priterix.qipao.LocalBinder;

class ScanRegisterServiceConnection implements ServiceConnection {

	final ScanRegisterActivity activity;
	
	ScanRegisterServiceConnection(ScanRegisterActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		LogUtil.e(ScanRegisterActivity.TAG,
				"onServiceConnected");
		// The binder is cast to LocalBinder, so this only works with a service that returns that
		// binder type.
		activity.cyclingService = ((LocalBinder) service).getService();
		ScanRegisterActivity.mScanResultsAdapter.setService(activity.cyclingService);
		activity.addConScanInfo(true);
		ScanRegisterActivity.mScanResultsAdapter.setData(ScanRegisterActivity.mScanResults);
		ScanRegisterActivity.mScanResultsAdapter
				.notifyDataSetChanged();
	}

	@Override
	public void onServiceDisconnected(ComponentName arg0) {
		activity.cyclingService = null;
	}
}
