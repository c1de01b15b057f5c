/*
 * Starts the camera for the profile background: it closes the popup, picks a time-stamped PNG name
 * in the fragment's photo folder, and passes that file as the camera output under request code 1.
 */
package com.priterix.qipao.fragment;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

class CameraCaptureListener implements View.OnClickListener {
	final ProfileFragment fragment;

	CameraCaptureListener(ProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.photoPopup.dismiss();
		// The name is stored on the fragment so that ProfileFragment.onActivityResult can rebuild
		// the full path as photoDir + photoFileName. For example, 123456 ms gives "123456.png".
		fragment.photoFileName = String.valueOf(System.currentTimeMillis())
				+ ".png";
		// The camera writes only into a folder that exists.
		new File(fragment.photoDir).mkdirs();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri uri = Uri.fromFile(new File(fragment.photoDir,
				fragment.photoFileName));

		intent.putExtra(MediaStore.Images.Media.ORIENTATION, 0);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		fragment.startActivityForResult(intent, 1);
		fragment.photoPopup.dismiss();
	}

}
