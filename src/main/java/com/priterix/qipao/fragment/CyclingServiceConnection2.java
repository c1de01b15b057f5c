/*
 * Keeps CyclingRecordFragment.service in step with the binding: it takes the service from the
 * LocalBinder on connect and clears it on disconnect, so callers must check for null.
 */
package com.priterix.qipao.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.priterix.qipao.LocalBinder;

class CyclingServiceConnection2 implements ServiceConnection {
	final CyclingRecordFragment fragment;

	CyclingServiceConnection2(CyclingRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder rawBinder) {
		fragment.service = ((LocalBinder) rawBinder).getService();
	}

	@Override
	public void onServiceDisconnected(ComponentName classname) {
		fragment.service = null;
	}
};
