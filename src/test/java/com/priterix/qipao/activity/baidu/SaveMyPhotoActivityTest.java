/*
 * Drives the photo screen from ride extras, through a faked camera capture, sharing to QQ and
 * saving to the album. The camera intent's EXTRA_OUTPUT path is where the test writes a 640×480
 * PNG, so the saved album row must point at that same file. The stored location puts longitude
 * first, then latitude, joined by a semicolon.
 */
package com.priterix.qipao.activity.baidu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import cn.sharesdk.tencent.qq.QQ;

import com.lidroid.xutils.db.sqlite.Selector;
import com.priterix.qipao.R;
import com.priterix.qipao.db.MyAlbum;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A photo taken during a ride, kept in the album with the place's address, and shared. */
public class SaveMyPhotoActivityTest extends RidingTestBase {

	@Test
	public void photoIsSavedWithItsAddressAndShared() throws Exception {
		// The address lookup for this point is set up to answer 雁塔路, which the saved album row
		// must carry.
		place("雁塔路", 34.2190, 108.9590);
		// the extras the ride screen sends
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		Intent ride = new Intent(app, SaveMyPhotoActivity.class).putExtra("longitude", 108.9590)
				.putExtra("latitude", 34.2190).putExtra("activityId", "ride-1");
		SaveMyPhotoActivity photo = Robolectric.buildActivity(SaveMyPhotoActivity.class, ride).setup().get();
		// Idling the main looper lets the screen's posted work run; after that it has asked for a
		// camera capture.
		shadowOf(Looper.getMainLooper()).idle();
		Intent camera = shadowOf(photo).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// the camera writes the full-size photo where EXTRA_OUTPUT points
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// output.getPath() is used as a plain file path, so this only works while the screen hands
		// over a file-style Uri.
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The result carries an empty data intent, so the screen must read the photo from its own
		// output path and not from result extras.
		shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, new Intent());

		photo.findViewById(R.id.add_share_btn).performClick();
		// popWindow2 is the share picker that the previous click opened.
		photo.popWindow2.getContentView().findViewById(R.id.btn_share_qq).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(QQ.NAME, photo.platName);

		photo.findViewById(R.id.bt_save_dailog_photo).performClick();
		MyAlbum saved = photo.dbUtils.findFirst(Selector.from(MyAlbum.class).where("activityid", "=", "ride-1"));
		assertEquals("雁塔路", saved.getAddress());
		// The doubles 108.9590 and 34.2190 print as 108.959 and 34.219 because a double's string
		// form drops trailing zeros.
		assertEquals("108.959;34.219", saved.getLocation());
		assertEquals(output.getPath(), saved.getPath());
		assertEquals(640, BitmapFactory.decodeFile(saved.getPath()).getWidth());
		// Saving also sets RESULT_OK for whichever screen opened this one.
		assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
	}
}
