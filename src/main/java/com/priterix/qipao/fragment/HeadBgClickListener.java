/*
 * Opens the background-change popup, centered over the header background image, when that image is
 * tapped.
 */
package com.priterix.qipao.fragment;

import android.view.View;

class HeadBgClickListener implements View.OnClickListener {
	final ProfileFragment fragment;

	HeadBgClickListener(ProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.showPopup(fragment.headBgView);
	}
}
