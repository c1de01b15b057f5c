/*
 * Handles a password check. Any res other than 1 shows a fixed password-error toast and stops
 * there. When the check succeeds in mode 1, the stored security code is deleted on the server.
 */
package com.priterix.qipao.activity.user;

import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.ToastUtil;

import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.common.TwoIntResultCallback;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

class DeviceSecurityCodeCallback implements TwoIntResultCallback{

	final MyDeviceActivity activity;

	final int mode;

	DeviceSecurityCodeCallback(MyDeviceActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void retResult(int res, int tag) {
		if (res != 1) {
			ToastUtil.showShortToast(activity, "密码不正确");
			return;
		}
		// Success in any mode other than 1 does nothing further.
		if (mode == 1) {
			String id = CyclingUtils.getSecurityCodeStr(activity);
			if (!StringHelper.isBlank(id) && !"0".equals(id))
				activity.addOrDelSecurityCode(HttpMethod.DELETE, id);
		}
	}
}
