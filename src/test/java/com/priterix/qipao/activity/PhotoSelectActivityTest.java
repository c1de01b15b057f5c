/*
 * Drives the photo picker through its camera button and feeds a fake result to each activity it
 * starts. With the cutting extra, the camera picture leads to a crop intent, and the cropped
 * bitmap is saved to the path the crop intent names. Without it, the camera bitmap itself is
 * saved. In both cases the path comes back with RESULT_OK, and a cancelled capture shows a toast.
 */
package com.priterix.qipao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.priterix.qipao.AppTestBase;
import com.priterix.qipao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A photo from the camera, cropped, handed back as a file path. */
public class PhotoSelectActivityTest extends AppTestBase {

	@Test
	public void cameraThenCropGivesTheImagePath() {
		// The cutting extra set to true asks the picker to follow the camera with a crop step.
		Intent start = new Intent(app, PhotoSelectActivity.class).putExtra(PhotoSelectActivity.IMAGEISFCUTTING, true);
		PhotoSelectActivity screen = Robolectric.buildActivity(PhotoSelectActivity.class, start).setup().get();
		ShadowActivity shadow = shadowOf(screen);
		screen.findViewById(R.id.btn_graph).performClick();
		Intent camera = shadow.getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera answers with its picture as a Bitmap extra named "data". Its 64 px width
		// differs from the crop's 30 px, so the decoded width shows which picture was written.
		shadow.receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
		Intent crop = shadow.getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));

		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		String path = shadow.getResultIntent().getStringExtra(PhotoSelectActivity.IMAGEPATH);
		// The result path equals the path of the crop intent's data Uri, so the file returned is
		// where the crop was told to write.
		assertEquals(crop.getData().getPath(), path);
		assertEquals(30, BitmapFactory.decodeFile(path).getWidth());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void withoutCropTheCameraPhotoIsTheResultAndACancelIsSaid() {
		PhotoSelectActivity screen = Robolectric.buildActivity(PhotoSelectActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(screen);
		screen.findViewById(R.id.btn_graph).performClick();
		Intent camera = shadow.getNextStartedActivity();
		// A cancelled capture arrives with null data. It must show the cancel toast rather than
		// start anything.
		shadow.receiveResult(camera, Activity.RESULT_CANCELED, null);
		assertEquals(app.getString(R.string.string_cancel_selected), ShadowToast.getTextOfLatestToast());
		// The same camera intent is answered again, now with a picture. With no cutting extra, no
		// crop activity may follow.
		shadow.receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
		assertNull(shadow.getNextStartedActivity());
		// The decoded file is 64 px wide, which proves the camera's own bitmap was saved.
		assertEquals(64, BitmapFactory.decodeFile(shadow.getResultIntent().getStringExtra(PhotoSelectActivity.IMAGEPATH)).getWidth());
	}
}
