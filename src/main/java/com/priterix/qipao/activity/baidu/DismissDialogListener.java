/*
 * One of the two buttons of the route-distance warning. It only dismisses the dialog, so the ride
 * keeps running unchanged.
 */
package com.priterix.qipao.activity.baidu;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final RidingLocationListener2 locationListener;

	DismissDialogListener(RidingLocationListener2 locationListener) {
		this.locationListener = locationListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
