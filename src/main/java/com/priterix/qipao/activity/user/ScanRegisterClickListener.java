/*
 * Opens the scan registration screen from a dialog on RegisterOrLoginActivity. When the register
 * way is "2", the package name check below must pass first; otherwise only a warning toast is
 * shown.
 */
package com.priterix.qipao.activity.user;

import android.content.DialogInterface;
import android.content.Intent;

import com.priterix.qipao.R;
import com.priterix.qipao.activity.device.ScanRegisterActivity;
import com.priterix.qipao.common.AppPackageUtils;

import cn.com.veltatec.android.util.ToastUtil;

class ScanRegisterClickListener implements DialogInterface.OnClickListener {
	final RegisterOrLoginActivity activity;
	final String registerWay;
	ScanRegisterClickListener(RegisterOrLoginActivity registerOrLoginActivity,
			String registerWay) {
		activity = registerOrLoginActivity;
		this.registerWay = registerWay;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 注册方式为 "2" 时，包名中须含有 com.tencent.mm
		if ("2".equalsIgnoreCase(registerWay)
				&& AppPackageUtils.getAppPackageName(activity)
						.indexOf("com.tencent.mm") == -1) {
			String warningInfo = activity.getResources()
					.getString(R.string.scan_wechat_warning);
			ToastUtil.showShortToast(activity, warningInfo);
		} else {
			activity.startActivity(new Intent(activity,
					ScanRegisterActivity.class));
		}
	}

}
