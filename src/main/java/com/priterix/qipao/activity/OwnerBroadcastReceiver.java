/*
 * Reacts to the broadcasts MainActivity registers while binding the cycling service, choosing by
 * action string. Success of an owner add or owner check saves the security code from
 * activity.addOwnerDto together with the connected device's address and name. Failures either send
 * addOwnerDto to the service or clear the saved code and disconnect, depending on login kind and
 * data. One more action switches LogUtil logging on or off.
 */
package com.priterix.qipao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.ToastUtil;

import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.device.dto.rsp.GeneralRspDto;

class OwnerBroadcastReceiver extends BroadcastReceiver {
	final MainActivity activity;

	OwnerBroadcastReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		if ("ADD_OWNER_REQ_INTENTFILTER".equals(action)) {

			if (!CommonUtils.isEmpty(activity.addOwnerDto)) {
				// 存储Code
				CyclingUtils.saveCode(activity, activity.addOwnerDto.getSecurityCode(), activity.cyclingService
						.getDeviceAddress(), activity.cyclingService.getDeviceName());
			}
		} else if ("ADD_OWNER_REQ_INTENTFILTER_FAIL".equals(action)) {

			if (CyclingUtils.isThirdParty(activity)) {

				GeneralRspDto generalRspDto = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");

				// Only error code 6 makes it send addOwnerDto through sendCmd; any other code does
				// nothing in this branch.
				if (generalRspDto.getErrCode() == 6) {

					activity.cyclingService.sendCmd(4, activity.addOwnerDto);
				}

			} else {
				// For logins that are not third-party, the saved code is cleared and the device
				// disconnected when the service is present.
				CyclingUtils.clearnCode(activity);// code码清除

				if (!CommonUtils.isEmpty(activity.cyclingService)) {
					activity.cyclingService.disconect(false);
				}
			}

		} else if ("OWNER_IN_REQ_INTENTFILTER".equals(action)) {

			if (!CommonUtils.isEmpty(activity.addOwnerDto)) {

				// 存储Code
				CyclingUtils.saveCode(activity, activity.addOwnerDto.getSecurityCode(), activity.cyclingService
						.getDeviceAddress(), activity.cyclingService.getDeviceName());

			}

		} else if ("OWNER_IN_REQ_INTENTFILTER_FAIL".equals(action)) {
			//如果获取失败
			if (!CommonUtils.isEmpty(activity.addOwnerDto)) {
				//并且addOwner也不为空
				CyclingUtils.clearnCode(activity);// code码清除
				if (!CommonUtils.isEmpty(activity.cyclingService)) {
					activity.cyclingService.disconect(false);
				}
			}
		}
		//更新日志显示
		else if ("UPDATE_SHOW_LOG".equals(action)) {
			String value = intent.getStringExtra("data");
			// Any value other than exactly "show", including null or empty, sets the log level to
			// 0.
			if (StringHelper.isNotEmpty(value) && value.equals("show")) {
				LogUtil.setLogLevel(Log.INFO);
				ToastUtil.showLongToast(context, "显示日志" + value);
			} else {
				LogUtil.setLogLevel(0);
				ToastUtil.showLongToast(context, "不显示日志" + value);
			}
		}
	}
}
