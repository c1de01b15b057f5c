/*
 * Opens a chooser for picking an image from external media under request code 0, after closing the
 * popup; ProfileFragment.onActivityResult turns the pick into a path.
 */
package com.priterix.qipao.fragment;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class GalleryPickListener implements View.OnClickListener {
	final ProfileFragment fragment;

	GalleryPickListener(ProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.photoPopup.dismiss();
		Intent intents;
		intents = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		fragment.startActivityForResult(Intent.createChooser(intents, "选择图片"),
				0);
		fragment.photoPopup.dismiss();
	}
}
