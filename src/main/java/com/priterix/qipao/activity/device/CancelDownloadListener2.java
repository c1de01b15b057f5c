/*
 * Dismisses the download dialog and sets the activity's flag, which ends the ApkDownloader loop
 * after its current read.
 */
package com.priterix.qipao.activity.device;

import android.content.DialogInterface;

class CancelDownloadListener2 implements DialogInterface.OnClickListener {
	final VersionInfoActivity activity;
	CancelDownloadListener2(VersionInfoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.flag=true;
	}
}
