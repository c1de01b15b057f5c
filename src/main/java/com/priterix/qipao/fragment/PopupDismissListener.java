/*
 * Closes the background photo popup when its cancel item is tapped.
 */
package com.priterix.qipao.fragment;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
	final ProfileFragment fragment;

	PopupDismissListener(ProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.photoPopup.dismiss();
	}
}
