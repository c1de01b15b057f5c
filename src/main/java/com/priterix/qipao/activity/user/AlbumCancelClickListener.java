/*
 * Closes the activity's popWindow when its cancel control is tapped, without changing any album
 * data.
 */
package com.priterix.qipao.activity.user;

import android.view.View;

class AlbumCancelClickListener implements View.OnClickListener{

	final MyAlbumDetailActivity activity;

	AlbumCancelClickListener(MyAlbumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popWindow.dismiss();
	}
}
