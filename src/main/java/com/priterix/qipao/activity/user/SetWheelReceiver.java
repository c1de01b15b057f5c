/*
 * Receives the device's reply to a wheel setting request for SetWheelActivity. On success it logs
 * and toasts the reply and refreshes the shown wheel from the getEtrto value of the activity's
 * current wheel. On failure it only logs and toasts.
 */
package com.priterix.qipao.activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.priterix.qipao.device.dto.rsp.GeneralRspDto;

import cn.com.veltatec.android.util.LogUtil;

class SetWheelReceiver extends BroadcastReceiver {
	final
	SetWheelActivity activity;

	SetWheelReceiver(SetWheelActivity setWheelActivity) {
		this.activity = setWheelActivity;

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if ("SET_WHEEL_REQ_INTENTFILTER".equals(action)) {
			GeneralRspDto wheelSetDto = (GeneralRspDto) intent.getSerializableExtra("REQ_INTENTFILTER_DATA_OK");

			LogUtil.e(SetWheelActivity.TAG, wheelSetDto.toString());

			// The shown value comes from the activity's current wheel, not from the reply, which
			// only reports the outcome.
			activity.setWheel(String.valueOf(activity.getWheel().getEtrto()));

			Toast.makeText(activity, wheelSetDto.toString(),
					Toast.LENGTH_SHORT).show();

		} else if ("SET_WHEEL_REQ_INTENTFILTER_FAIL".equals(action)) {
			GeneralRspDto wheelSetDto = (GeneralRspDto) intent.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
			LogUtil.e(SetWheelActivity.TAG, wheelSetDto.toString());
			Toast.makeText(activity, wheelSetDto.toString(),
					Toast.LENGTH_SHORT).show();
		}
	}

}
