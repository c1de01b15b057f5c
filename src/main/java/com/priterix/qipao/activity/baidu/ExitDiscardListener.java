/*
 * Button handler for the end-ride dialog shown within the first minute. It marks the ride ended,
 * stops it, and discards its records.
 */
package com.priterix.qipao.activity.baidu;

import android.content.DialogInterface;

class ExitDiscardListener implements DialogInterface.OnClickListener {
	final RidingMapFragment fragment;

	ExitDiscardListener(RidingMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.fragment.ridingState = 4;

		this.fragment.stopRiding();

		this.fragment.deleteExit();
	}
}
