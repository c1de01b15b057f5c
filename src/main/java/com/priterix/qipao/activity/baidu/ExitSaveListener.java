/*
 * Button handler for the end-ride dialog shown after the first minute. It marks the ride ended,
 * stops it, then closes and saves the activity.
 */
package com.priterix.qipao.activity.baidu;

import android.content.DialogInterface;

class ExitSaveListener implements DialogInterface.OnClickListener {
	final RidingMapFragment fragment;

	ExitSaveListener(RidingMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.fragment.ridingState = 4;
		this.fragment.stopRiding();
		this.fragment.saveExit();

	}
}
