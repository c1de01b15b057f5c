/*
 * Swaps the options popup for the share popup, anchoring the new popup at the title bar's more
 * view.
 */
package com.priterix.qipao.activity.user;

import android.view.View;

class AlbumMoreClickListener implements View.OnClickListener{

	final MyAlbumDetailActivity activity;

	AlbumMoreClickListener(MyAlbumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popWindow.dismiss();
		activity.showSharePopupWindow(activity.tvTitleBarMore);
	}
}
