/*
 * Handles the register screen's two buttons. The start button scans for devices or asks for
 * Bluetooth to be enabled, and the next-step button opens the capture screen and closes this one.
 */
package com.priterix.qipao.activity.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.veltatec.android.util.BluetoothUtil;

import com.priterix.qipao.R;
import com.priterix.qipao.activity.user.MyDeviceActivity;
import com.zbar.lib.CaptureActivity;

class RegisterClickListener implements View.OnClickListener {
	final ScanRegisterActivity activity;
	RegisterClickListener(ScanRegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if(R.id.register_btn_start==id){
			if (activity.mBtAdapter.isEnabled()) {
				activity.showDialog();
				activity.title.setText(R.string.status_scanning);
				activity.scanLeDevice(true);
			} else {
				BluetoothUtil.checkEnableBt(activity, activity.mBtAdapter, 1);
			}
		}else if(R.id.scan_next_step==id){
			Intent it = new Intent(activity,CaptureActivity.class);
			Bundle extras = activity.getIntent().getExtras();
			// The capture type is forwarded only when the extras carry MYDEVICE_CAPTURE. Other
			// extras pass no type, and missing extras pass 999.
			if (extras != null) {
				if (extras.getInt("captureactivity_type") == MyDeviceActivity.MYDEVICE_CAPTURE) {
					it.putExtra("captureactivity_type",
							MyDeviceActivity.MYDEVICE_CAPTURE);
				}
			} else {
				it.putExtra("captureactivity_type",
						999);
			}
			activity.startActivity(it);
			activity.finish();
	   }
	}
}
