package com.priterix.qipao.activity.user;

import android.os.Handler;
import android.os.Message;

import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.LogUtil;

/**
 * Refreshes the device image for every message, whatever its what code, but only while
 * cyclingService is not empty according to CommonUtils.
 */
class DeviceHandler extends Handler{

	final MyDeviceActivity activity;

	DeviceHandler(MyDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!CommonUtils.isEmpty(activity.cyclingService)) {
			LogUtil.e(MyDeviceActivity.TAG, "==========>>>>handleMessage connecting");
			activity.ShowOnImageView();
			super.handleMessage(msg);
		}
	}
}
