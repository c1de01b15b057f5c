package com.priterix.qipao.activity.user;

import cn.com.veltatec.android.util.StringHelper;

import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.common.TwoIntResultCallback;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

/**
 * After a successful third-party login (res == 1), asks the activity to delete the stored security
 * code on the server. The tag is ignored, and any other res value does nothing.
 */
class DeviceBindResultCallback implements TwoIntResultCallback{

	final DeviceBindDialogListener owner;

	DeviceBindResultCallback(DeviceBindDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public void retResult(int res, int tag) {
		if (res == 1) {
			// 注销安全码
			String id = CyclingUtils.getSecurityCodeStr(owner.activity);
			// Blank ids and the id "0" are both treated as having no code to delete.
			if (!StringHelper.isBlank(id) && !"0".equals(id))
				owner.activity.addOrDelSecurityCode(HttpMethod.DELETE, id);
		}
	}
}
