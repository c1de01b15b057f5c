/*
 * Handles the server response to adding or deleting the user security code. A successful DELETE
 * removes the Bluetooth user and clears the stored codes and device info. It then reinitialises
 * the Bluetooth info, toasts success and finishes the activity. A successful add only logs the
 * response body. Any failure, for either method, is logged and passed to CyclingUtils.isCommonErr.
 */
package com.priterix.qipao.activity.user;

import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.ToastUtil;

import com.priterix.qipao.R;
import com.priterix.qipao.common.CyclingUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

class DeviceUserCodeCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

	final MyDeviceActivity activity;

	final HttpMethod method;

	DeviceUserCodeCallback(MyDeviceActivity activity, HttpMethod method) {
		this.activity = activity;
		this.method = method;
	}

	/***
	 * 请求成功后的结果，删除时清除本地绑定信息
	 */
	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> result) {
		String resultStr = result.result;
		if (resultStr != null)
			LogUtil.d(" add_user_code result : ", String.valueOf(resultStr));
		if (method == HttpMethod.DELETE) {
			activity.deleteUserForBluetooth();
			CyclingUtils.clearnCode(activity);
			CyclingUtils.clearnDeviceInfo(activity);
			// initBloothInfo runs after the device info has been cleared, and before the integer
			// code is cleared.
			activity.initBloothInfo();
			CyclingUtils.clearnCodeInteger(activity);
			ToastUtil.showShortToast(activity, activity.getString(R.string.unbind_success));
			activity.finish();

		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		if (method == HttpMethod.DELETE) {
		}
		LogUtil.e(MyDeviceActivity.TAG + " HttpException", error.getMessage(), error);
		// The return value of isCommonErr is not used, so failure handling is left entirely to
		// that helper.
		CyclingUtils.isCommonErr(error, activity);
	}
}
