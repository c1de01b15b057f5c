/*
 * Click listener for the riding menu popup's buttons. It closes activity.menuWindow on any click,
 * then toggles GPS through MapHelper only when the GPS button was pressed.
 */
package com.priterix.qipao.activity.baidu;

import android.view.View;

import com.priterix.qipao.R;
import com.priterix.qipao.common.MapHelper;

class ToggleGpsClickListener implements View.OnClickListener {
	final StartRidingActivity activity;

	ToggleGpsClickListener(StartRidingActivity startRidingActivity) {
		this.activity = startRidingActivity;
	}

	@Override
	public void onClick(View v) {
		activity.menuWindow.dismiss();
		switch (v.getId()) {
		case R.id.gpsButton:
			MapHelper.toggleGPS(activity);
			break;

		default:
			break;
		}

	}
}
