/*
 * Click handler that closes the detail activity's popup window; popWindow must already exist when
 * the click comes.
 */
package com.priterix.qipao.roadbook;

import android.view.View;

class PopWindowDismissListener implements View.OnClickListener {

	final RoadBookDetailActivity activity;

	PopWindowDismissListener(RoadBookDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popWindow.dismiss();
	}
}
