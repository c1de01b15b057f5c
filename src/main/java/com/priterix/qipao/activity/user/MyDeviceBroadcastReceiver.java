/*
 * Turns the device-result broadcasts sent for MyDeviceActivity into screen updates, toasts and
 * follow-up commands. onReceive matches the intent action against fixed strings and reads the
 * serializable extra for that action. It then writes into the activity's shared fields and views
 * (identifyRsp, tvWheel, the power-off spinner) or sends further commands through the activity's
 * cyclingService. Each action matches at most one branch, so the branches without a return still
 * leave just one handler running.
 */
package com.priterix.qipao.activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.priterix.qipao.R;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.device.DeviceProtocol;
import com.priterix.qipao.device.dto.req.WheelInfoDto;
import com.priterix.qipao.device.dto.rsp.AutoPweroffDto;
import com.priterix.qipao.device.dto.rsp.GeneralRspDto;
import com.priterix.qipao.device.dto.rsp.IdentifyRspDto;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.ToastUtil;
import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.ViewUtil;
import cn.com.veltatec.android.util.DateUtil;

class MyDeviceBroadcastReceiver extends BroadcastReceiver {
	final MyDeviceActivity myDeviceActivity;

	MyDeviceBroadcastReceiver(final MyDeviceActivity myDeviceActivity) {
		super();
		this.myDeviceActivity = myDeviceActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// cmdCnt is only logged here; MyDeviceServiceConnection increments it.
		LogUtil.e(MyDeviceActivity.TAG, "cmdCnt===================" + myDeviceActivity.cmdCnt);
		if ("IDENTIFY_REQ_INTENTFILTER".equals(action)) {
			myDeviceActivity.identifyRsp = (IdentifyRspDto) intent.getSerializableExtra("IDENTIFY_REQ_INTENTFILTER_DATA");
			LogUtil.e(MyDeviceActivity.TAG, myDeviceActivity.identifyRsp.toString());
			ViewUtil.setText(myDeviceActivity.tvMode, myDeviceActivity.getIndentifyMode(StringHelper.valueOf(myDeviceActivity.identifyRsp.getMode())));

			// The version is stored in tenths: a vision of 12 is shown as "V1.2", and 10 as
			// "V1.0".
			ViewUtil.setText(myDeviceActivity.tvVersion, "V" + ((double) myDeviceActivity.identifyRsp.getVision() / 10));

			// The device time is converted by DateUtil.intToDate and printed with the default
			// locale and time zone.
			Date days = DateUtil.intToDate(myDeviceActivity.identifyRsp.getTime());
			SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			ViewUtil.setText(myDeviceActivity.faburiqi, sFormat.format(days));
			return;
		}

		if ("IDENTIFY_REQ_INTENTFILTER_FAIL".equals(action)) {
			GeneralRspDto rsp = (GeneralRspDto) intent.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
			LogUtil.e(MyDeviceActivity.TAG, rsp.toString());
			return;
		}

		// A successful add-owner result needs no screen change here.
		if ("ADD_OWNER_REQ_INTENTFILTER".equals(action)) {
			return;
		}

		if ("ADD_OWNER_REQ_INTENTFILTER_FAIL".equals(action)) {
			ToastUtil.showShortToast(myDeviceActivity, myDeviceActivity.getString(R.string.binding_my_band_fail));
			return;
		}

		if ("REMOVE_OWNER_REQ_INTENTFILTER".equals(action)) {
			// Once the owner is removed, the device screen closes.
			myDeviceActivity.finish();
			return;
		}

		if ("REMOVE_OWNER_REQ_INTENTFILTER_FAIL".equals(action)) {
			GeneralRspDto rsp = (GeneralRspDto) intent.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
			// The error message from the response fills the placeholder of the removal-failed
			// string.
			String msg = String.format(myDeviceActivity.getString(R.string.binding_band_remove_fail), rsp.getErrMsg());
			ToastUtil.showShortToast(myDeviceActivity, msg);
			return;
		}

		if ("READ_WHEEL_REQ_INTENTFILTER".equals(action)) {
			// Command 54 is sent whether the wheel read succeeds or fails, and before the extra is
			// read.
			myDeviceActivity.cyclingService.sendCmd(54, null);
			WheelInfoDto rsp = (WheelInfoDto) intent.getSerializableExtra("READ_WHEEL_REQ_INTENTFILTER_DATA");

			LogUtil.e(MyDeviceActivity.TAG, rsp.toString());

			ViewUtil.setText(myDeviceActivity.tvWheel, rsp.getCircumference() + " mm");
		}

		if ("READ_WHEEL_REQ_INTENTFILTER_FAIL".equals(action)) {
			myDeviceActivity.cyclingService.sendCmd(54, null);
			GeneralRspDto rsp = (GeneralRspDto) intent.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");

			LogUtil.e(MyDeviceActivity.TAG, rsp.toString());
		}

		if ("SET_WHEEL_REQ_INTENTFILTER".equals(action)) {
			GeneralRspDto rsp = (GeneralRspDto) intent.getSerializableExtra("REQ_INTENTFILTER_DATA_OK");

			LogUtil.e(MyDeviceActivity.TAG, rsp.toString());
			ToastUtil.showShortToast(myDeviceActivity, myDeviceActivity.getString(R.string.wheel_set_ok));
			// Shows the circumference the activity kept when requesting the change, not a value
			// from the response; 2100 is shown as "2100mm", without the space the read branch
			// uses.
			ViewUtil.setText(myDeviceActivity.tvWheel, String.valueOf(myDeviceActivity.inputCircumference) + "mm");
		}

		if ("SET_WHEEL_REQ_INTENTFILTER_FAIL".equals(action)) {
			GeneralRspDto rsp = (GeneralRspDto) intent.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");

			ToastUtil.showShortToast(myDeviceActivity, myDeviceActivity.getString(R.string.wheel_set_fail));
			LogUtil.e(MyDeviceActivity.TAG, rsp.toString());
		}

		if ("READ_AUTO_PWROFF_REQ_INTENTFILTER".equals(action)) {
			AutoPweroffDto rsp = (AutoPweroffDto) intent.getSerializableExtra("READ_AUTO_PWROFF_REQ_INTENTFILTER_DATA");
			// The spinner is built from the device's power-off setting; on read failure it is
			// built from null instead.
			myDeviceActivity.initSpinner(rsp);
		}

		if ("READ_AUTO_PWROFF_RSP_FAIL".equals(action)) {
			ToastUtil.showShortToast(myDeviceActivity, myDeviceActivity.getString(R.string.pwrsave_read_fail));
			myDeviceActivity.initSpinner(null);
		}

		if ("SET_AUTO_PWROFF_REQ_INTENTFILTER".equals(action)) {
			myDeviceActivity.cyclingService.sendCmd(54, null);
		}

		if ("SET_AUTO_PWROFF_RSP_FAIL".equals(action)) {
			myDeviceActivity.cyclingService.sendCmd(54, null);
			GeneralRspDto rsp = (GeneralRspDto) intent.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");

			// The numeric error code is turned into text by DeviceProtocol before it fills the
			// format string.
			String msg = String.format(myDeviceActivity.getString(R.string.pwrsave_set_fail), DeviceProtocol.getErrortMessage(myDeviceActivity, rsp.getErrCode()));
			ToastUtil.showShortToast(myDeviceActivity, msg);
		}

		if ("POWER_OFF_REQ_INTENTFILTER".equals(action)) {
			ToastUtil.showShortToast(myDeviceActivity, myDeviceActivity.getString(R.string.power_off_pressor_msg_success));
		}

		if ("POWER_OFF_REQ_INTENTFILTER_FAIL".equals(action)) {
			ToastUtil.showShortToast(myDeviceActivity, myDeviceActivity.getString(R.string.power_off_pressor_msg_fail));
		}

		if ("OWNER_IN_REQ_INTENTFILTER".equals(action)) {
			// Sends command 40, then refreshes the Bluetooth info before comparing device codes.
			myDeviceActivity.cyclingService.sendCmd(40, null);
			String deviceCode = CyclingUtils.getSecurityCodeStr(myDeviceActivity);
			myDeviceActivity.initBloothInfo();

			// a newly bound device gets the default auto power-off setting
			if (StringHelper.isBlank(myDeviceActivity.oldBandDeviceCode) || (!myDeviceActivity.oldBandDeviceCode.equalsIgnoreCase(deviceCode))) {
				// Example: with no old code saved, or "A1" against a current "B2", the spinner
				// gets a delay of 60 with switch value 1 and onDialogDone(1) runs; "a1" against
				// "A1" counts as the same device, so nothing changes.
				AutoPweroffDto dto = new AutoPweroffDto();
				dto.setDelayed((short) 60);
				dto.setSwitchVal((byte) 0x1);
				myDeviceActivity.initSpinner(dto);

				myDeviceActivity.onDialogDone(1);
			}
			return;
		}
		if ("OWNER_IN_REQ_INTENTFILTER_FAIL".equals(action)) {
			// Enabling follows whether a security code is stored: a non-blank code passes true, a
			// blank one false.
			if (!StringHelper.isBlank(CyclingUtils.getSecurityCodeStr(myDeviceActivity))) {
				myDeviceActivity.setEnabledFalse(true);
			} else {
				myDeviceActivity.setEnabledFalse(false);
			}
			return;
		}
	}
}
