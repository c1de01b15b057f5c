/*
 * Button listener for the back-key prompt shown during a ride: a click casts MainActivity's
 * current fragment to RidingMapFragment and calls exitFragment. MainActivity shows this prompt
 * only when currentFragment is a RidingMapFragment, which the cast relies on.
 */
package com.priterix.qipao.activity;

import android.content.DialogInterface;

import com.priterix.qipao.activity.baidu.RidingMapFragment;

class ExitFragmentDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	ExitFragmentDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		((RidingMapFragment) activity.currentFragment).exitFragment();
	}
}
