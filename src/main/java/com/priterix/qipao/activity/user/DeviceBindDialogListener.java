/*
 * Handles the unbind confirmation dialog. The platform is chosen from the login way that was read
 * once, when the listener was built: "4" selects SinaWeibo, "3" selects QQ, "2" selects Wechat. A
 * third-party login then runs, and its result goes to DeviceBindResultCallback. Any other login
 * way unlocks the bound user directly.
 */
package com.priterix.qipao.activity.user;

import android.app.AlertDialog;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.custom.OnCustomClickListener;

class DeviceBindDialogListener implements OnCustomClickListener{

	final MyDeviceActivity activity;

	/**
	 * This flag only ever changes from true to false, so once it is false, later clicks on the
	 * same instance skip third-party login.
	 */
	boolean shouldBind = true;
	String loginWay;
	String platformName = "";


	DeviceBindDialogListener(MyDeviceActivity activity) {
		this.activity = activity;
		loginWay = CyclingUtils.getLoginWay(activity);
	}

	@Override
	public void onCustomClickListener(AlertDialog dialog) {
		// 按登录方式选择第三方平台
		if (loginWay.equalsIgnoreCase("4")) {
			platformName = SinaWeibo.NAME;
		} else if (loginWay.equalsIgnoreCase("3")) {
			platformName = QQ.NAME;
		} else if (loginWay.equalsIgnoreCase("2")) {
			platformName = Wechat.NAME;
		} else
			shouldBind = false;
		if (shouldBind)
			new ThirdPartyLoginHelper(new DeviceBindResultCallback(this), activity, platformName);
		else
			activity.unLockBindUser(1);
		// The dialog is dismissed in both branches, after the login helper or the unlock call has
		// been started.
		dialog.dismiss();
	}

}
