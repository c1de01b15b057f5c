/*
 * Handles the HTTP reply to the wheel-data request for MyDeviceActivity: failures are logged and
 * passed to CyclingUtils.isCommonErr, and the reply body is written to the file
 * wheel_data_file.ini.
 */
package com.priterix.qipao.activity.user;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.priterix.qipao.common.CyclingUtils;

import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.StorageUtils;

class WheelInfoRequestCallback extends RequestCallBack<String> {

	final MyDeviceActivity myDeviceActivity;

	WheelInfoRequestCallback(final MyDeviceActivity myDeviceActivity) {
		super();
		this.myDeviceActivity = myDeviceActivity;
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		LogUtil.e(MyDeviceActivity.TAG + " HttpException", e.getMessage(), e);

		CyclingUtils.isCommonErr(e, myDeviceActivity);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		if (responseInfo.result != null) {
			LogUtil.v(" wheel : ", String.valueOf(responseInfo.result));
		}
		// The write happens even when the result is null; only the log line above is skipped.
		StorageUtils.writeFileData("wheel_data_file.ini", responseInfo.result, myDeviceActivity);

	}

}
