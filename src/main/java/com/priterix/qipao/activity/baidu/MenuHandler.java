/*
 * Handler on the riding screen that answers message 100 by building a new MenuPopupWindow and
 * showing it at the bottom centre over btnSwitch.
 */
package com.priterix.qipao.activity.baidu;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

class MenuHandler extends Handler {

	final StartRidingActivity activity;

	MenuHandler(StartRidingActivity startRidingActivity) {

		this.activity = startRidingActivity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		// Each 100 message creates a fresh popup that replaces activity.menuWindow; any other what
		// value is ignored.
		case 100:
			// 实例化弹出菜单
			activity.menuWindow = new MenuPopupWindow(activity, activity, activity.itemsOnClick);
			// 显示窗口
			activity.menuWindow.showAtLocation(activity.btnSwitch, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		}

	}
}
