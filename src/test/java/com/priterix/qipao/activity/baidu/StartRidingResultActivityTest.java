/*
 * Builds a finished ride directly in the database and opens the result screen by its "activityid"
 * extra. ride() writes three location points and two speed rows, closes the ride through
 * CyclingUtils and adds one album photo. result() and open() wrap that in a set-up activity. The
 * tests cover showing and deleting a ride, deleting when its CyclingRecord row is gone, deleting a
 * ride already uploaded to the server, and sharing.
 */
package com.priterix.qipao.activity.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.veltatec.android.util.StorageUtils;
import cn.sharesdk.wechat.friends.Wechat;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.priterix.qipao.AppTestBase;
import com.priterix.qipao.R;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.common.DbHelper;
import com.priterix.qipao.db.ActivityCyclingRecord;
import com.priterix.qipao.db.CyclingRecord;
import com.priterix.qipao.db.LatLngDian;
import com.priterix.qipao.db.MyAlbum;
import com.priterix.qipao.db.RecordSpeed;
import com.priterix.qipao.task.UploadActivityRecordTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The result of a saved ride. */
public class StartRidingResultActivityTest extends AppTestBase {

	private StartRidingResultActivity result() throws Exception {
		return open(ride());
	}

	/**
	 * buildActivity supplies the component, so this Intent carries only the ride id.
	 */
	private StartRidingResultActivity open(String id) {
		return Robolectric.buildActivity(StartRidingResultActivity.class, new Intent().putExtra("activityid", id)).setup().get();
	}

	/** A free ride of 500 m in 120 s over three fixes, with one photo, saved as the ride screen saves it. */
	private String ride() throws Exception {
		DbUtils db = DbHelper.getDbUtils(app);
		// Every row written below is tied to this id, and the same id is closed again by
		// stopCyclingActivityId.
		String id = CyclingUtils.startCyclingActivityId(app);
		long now = System.currentTimeMillis();
		for (int i = 0; i < 3; i++) {
			LatLngDian fix = new LatLngDian();
			fix.setActivityId(id);
			// Latitudes 34.200, 34.201 and 34.202, one minute apart; the screen must load all
			// three into latLngDatas.
			fix.setLatitude(34.20 + i * 0.001);
			fix.setLongitude(108.90);
			fix.setCreateDate(new Date(now + i * 60000));
			fix.setDateStr("2026-01-01");
			db.save(fix);
		}
		// Two speed rows: i=0 holds 0 m and 0 s, and i=1 holds 500 m and 120 s. The screen shows
		// these as "0.5" km and "00:02", read as hours and minutes.
		for (int i = 0; i <= 1; i++) {
			RecordSpeed speed = new RecordSpeed();
			speed.setActivityId(id);
			speed.setCreateDate(new Date(now + i * 120000));
			speed.setMileage(i * 500);
			speed.setTimes(i * 120);
			speed.setSpeed(15);
			speed.setTypes("0");
			db.save(speed);
		}
		// The ride is closed and saved through the same helpers the ride screen uses, only after
		// all its points and speed rows exist.
		CyclingUtils.saveActivityData(app, CyclingUtils.stopCyclingActivityId(id, app));
		File photo = new File(app.getFilesDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// An 8×8 PNG is enough to give the album row a real file, and this single album row
			// yields one image in lyImages.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		MyAlbum album = new MyAlbum();
		album.setPath(photo.getPath());
		album.setActivityid(id);
		db.save(album);
		return id;
	}

	@Test
	public void resultShowsTheRideAndDeletesIt() throws Exception {
		StartRidingResultActivity result = result();
		assertEquals("00:02", ((TextView) result.findViewById(R.id.txt_time)).getText().toString());
		assertEquals("0.5", ((TextView) result.findViewById(R.id.txt_mileage)).getText().toString());
		// For this ride the lyBar section is hidden.
		assertEquals(View.GONE, result.findViewById(R.id.lyBar).getVisibility());
		assertEquals(3, result.latLngDatas.size());
		assertEquals(1, ((LinearLayout) result.findViewById(R.id.lyImages)).getChildCount());

		result.findViewById(R.id.btnDelete).performClick();
		// acitivity holds the record the screen loaded; once it is deleted, looking it up by id
		// gives null.
		assertNull(result.dbUtils.findById(ActivityCyclingRecord.class, result.acitivity.getId()));
		assertTrue(result.isFinishing());
	}

	@Test
	public void rideWithoutItsTrackRowStillShowsAndDeletes() throws Exception {
		String id = ride();
		// Removes only the CyclingRecord rows, so the ActivityCyclingRecord summary still exists
		// when the screen opens.
		DbHelper.getDbUtils(app).delete(CyclingRecord.class, WhereBuilder.b("activityId", "=", id));
		StartRidingResultActivity result = open(id);
		assertEquals("00:02", ((TextView) result.findViewById(R.id.txt_time)).getText().toString());
		result.findViewById(R.id.btnDelete).performClick();
		assertNull(result.dbUtils.findById(ActivityCyclingRecord.class, id));
		assertTrue(result.isFinishing());
	}

	@Test
	public void uploadedRideIsDeletedOnTheServer() throws Exception {
		// A signed-up user is needed so the upload and the later server delete are made for a
		// logged-in account.
		signUp("13800000033", "secret1");
		StartRidingResultActivity result = result();
		// The upload task runs directly on this thread, and settle() lets its network callbacks
		// finish.
		new UploadActivityRecordTask(app, result.dbUtils).run(); // as the service uploads rides
		settle();
		// The upload flag is written to the database, so the record is reloaded before the
		// screen's delete chooses the server path.
		result.acitivity = result.dbUtils.findById(ActivityCyclingRecord.class, result.acitivity.getId());
		assertTrue(result.acitivity.isUploadServer());
		result.findViewById(R.id.btnDelete).performClick();
		settle();
		// When the ride was uploaded, deleting it shows saverecord_success_txt once the server
		// answers.
		assertEquals(app.getString(R.string.saverecord_success_txt), ShadowToast.getTextOfLatestToast());
		assertNull(result.dbUtils.findById(ActivityCyclingRecord.class, result.acitivity.getId()));
	}

	@Test
	public void shareSendsTheScreenAndTrackToThePlatformPicked() throws Exception {
		StartRidingResultActivity result = result();
		result.findViewById(R.id.btnShare).performClick();
		assertTrue(result.recordDetailPopUp.isShowing());
		View popup = result.recordDetailPopUp.getContentView();
		popup.findViewById(R.id.popup_roadbook_activity_map_normal).performClick(); // 微信
		shadowOf(Looper.getMainLooper()).idle();
		// platName records which platform was picked in the popup.
		assertEquals(Wechat.NAME, result.platName);
		assertTrue(new File(result.shareFilePath).isFile());
		// The shared image is written directly inside the directory given by StorageUtils.getPath.
		assertEquals(new File(StorageUtils.getPath(app)), new File(result.shareFilePath).getParentFile());
	}
}
