/*
 * Button handler for the route warning dialog raised by the location listener. It dismisses the
 * dialog, marks the ride ended, stops the ride, then deletes the activity's records and leaves the
 * fragment.
 */
package com.priterix.qipao.activity.baidu;

import android.content.DialogInterface;

class DismissAndExitListener implements DialogInterface.OnClickListener {
	final RidingLocationListener2 locationListener;

	DismissAndExitListener(RidingLocationListener2 locationListener) {
		this.locationListener = locationListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		this.locationListener.fragment.ridingState = 4;

		this.locationListener.fragment.stopRiding();

		this.locationListener.fragment.deleteExit();
	}
}
