/*
 * Receives the device's reply to a key lock request for SetKeyLockPasswordActivity. A success
 * broadcast logs and shows the reply, then writes the activity's current password back through
 * setPwd. A failure broadcast only logs and shows the reply.
 */
package com.priterix.qipao.activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.priterix.qipao.device.dto.rsp.GeneralRspDto;

import cn.com.veltatec.android.util.LogUtil;

class KeyLockSetReceiver extends BroadcastReceiver {
	final SetKeyLockPasswordActivity activity;

	KeyLockSetReceiver(SetKeyLockPasswordActivity setKeyLockPasswordActivity) {
		this.activity = setKeyLockPasswordActivity;

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("KEYLOCK_SET_REQ_INTENTFILTER".equals(action)) {
			// Each action carries its reply under its own extra key, and getSerializableExtra
			// returns null for a key the intent does not hold.
			GeneralRspDto keyLockSetDto = (GeneralRspDto) intent.getSerializableExtra("REQ_INTENTFILTER_DATA_OK");

			LogUtil.e(SetKeyLockPasswordActivity.TAG, keyLockSetDto.toString());

			activity.setPwd(String.valueOf(activity.getPwd()));

			Toast.makeText(activity, keyLockSetDto.toString(),
					Toast.LENGTH_SHORT).show();

		} else if ("KEYLOCK_SET_REQ_INTENTFILTER_FAIL".equals(action)) {
			GeneralRspDto keyLockSetDto = (GeneralRspDto) intent.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
			LogUtil.e(SetKeyLockPasswordActivity.TAG, keyLockSetDto.toString());
			Toast.makeText(activity, keyLockSetDto.toString(),
					Toast.LENGTH_SHORT).show();
		}
	}
}
