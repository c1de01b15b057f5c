/*
 * Turns downloader messages into UI changes: 1 updates the progress bar from status; 2 sets flag,
 * closes the dialog and installs the APK; 3 closes the dialog and shows a failure toast.
 */
package com.priterix.qipao.activity.device;

import android.os.Handler;
import android.os.Message;

import cn.com.veltatec.android.util.ToastUtil;

import com.priterix.qipao.R;

class VersionInfoHandler extends Handler {
	final VersionInfoActivity activity;
	VersionInfoHandler(VersionInfoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				activity.progressBar.setProgress(activity.status);
				break;
			case 2:
				activity.flag=true;
				activity.dialog.dismiss();
				activity.installApk();
				break;
			case 3:
				activity.dialog.dismiss();
				ToastUtil.showShortToast(activity, R.string.download_fail);
				break;
			default:
				break;
		}
	}
}
