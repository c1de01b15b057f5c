/*
 * Checks a wheel circumference typed into a dialog. A value inside the given bounds is stored on
 * MyDeviceActivity and sent to the device through the activity's cycling service.
 */
package com.priterix.qipao.activity.user;

import android.content.DialogInterface;
import android.widget.EditText;

import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.ToastUtil;
import com.priterix.qipao.device.dto.req.WheelInfoDto;

class CircumferenceInputListener implements DialogInterface.OnClickListener {
	final
	MyDeviceActivity activity;
	final
	EditText input;
	final
	int minCircumference;
	final
	int maxCircumference;

	CircumferenceInputListener(MyDeviceActivity myDeviceActivity,
			EditText input, int minCircumference, int maxCircumference) {
		this.activity = myDeviceActivity;
		this.input = input;
		this.minCircumference = minCircumference;
		this.maxCircumference = maxCircumference;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (StringHelper.isEmptyOrNull(input.getText().toString())) {
			ToastUtil.showShortToast(activity, "请按照轮径范围来输入");
		} else {
			int intValue = Integer.valueOf(input.getText().toString());
			// Both bounds are inclusive: with limits 1000 and 2500, 2500 is accepted, while 2501
			// shows the range toast and clears the field.
			if (intValue < minCircumference || intValue > maxCircumference) {
				ToastUtil.showShortToast(activity, "请按照轮径范围来输入");
				input.setText("");
			} else {
				activity.inputCircumference = intValue;
				WheelInfoDto wheelInfoDto = new WheelInfoDto();
				// Type index 0 is fixed here; only the circumference varies.
				wheelInfoDto.setTypeIndex(0);
				wheelInfoDto.setCircumference(activity.inputCircumference);
				// 41: 设置轮周长命令
				activity.cyclingService.sendCmd(41, wheelInfoDto);
			}
		}
	}

}
