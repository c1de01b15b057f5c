/*
 * Builds a ride from two speed points of the bike and two phone fixes, then runs the merge, record
 * upload and record-file upload tasks in that order on the test thread. It then reads the ride
 * back from the server. The merge turns the stored points into a cycling record, which the upload
 * tasks send and mark as uploaded, together with the points themselves.
 */
package com.priterix.qipao.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.priterix.qipao.AppTestBase;
import com.priterix.qipao.common.DbHelper;
import com.priterix.qipao.db.ActivityCyclingRecord;
import com.priterix.qipao.db.ActivityId;
import com.priterix.qipao.db.LatLngDian;
import com.priterix.qipao.db.RecordSpeed;
import com.priterix.qipao.device.ActivityRecordHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Rides merged from the bike's points go up with their data file; the points go up as speeds. */
public class UploadTasksTest extends AppTestBase {

	private static RecordSpeed point(int mileage, int seconds, long at) {
		// The array has thirteen bytes in the order the helper parses them. The mileage sits low
		// byte first in bytes 1 and 2, so it can reach 65535. The seconds sit in byte 4, so they
		// can reach 255. The time sits in bytes 7 to 10, low byte first.
		byte[] p = { 0x01, (byte) mileage, (byte) (mileage >> 8), 0, (byte) seconds, 0, 0, (byte) at, (byte) (at >> 8),
				(byte) (at >> 16), (byte) (at >> 24), (byte) 200, 0 };
		return ActivityRecordHelper.analyzeRspCmd(p);
	}

	@Test
	public void mergedRideAndItsSpeedsAreUploaded() throws Exception {
		String token = signUp("13800000080", "secret1").getString("token");
		DbUtils db = DbHelper.getDbUtils(app);
		// Seconds since the epoch plus eight hours, less ten minutes; the second point comes 60
		// seconds later.
		long at = System.currentTimeMillis() / 1000 + 8 * 3600 - 600;
		List<RecordSpeed> points = Arrays.asList(point(100, 10, at), point(500, 70, at + 60));
		ActivityId ride = ActivityRecordHelper.createActivityId(db, points.get(0), app);
		for (RecordSpeed p : points) {
			p.setActivityId(ride.getActivityId());
		}
		db.saveAll(points);
		for (int i = 0; i < 2; i++) { // the phone's fixes at the start and the end
			LatLngDian fix = new LatLngDian();
			fix.setActivityId(ride.getActivityId());
			fix.setCreateDate(points.get(i).getCreateDate());
			fix.setDateStr(points.get(i).getDates());
			fix.setLatitude(39.9 + i);
			fix.setLongitude(116.4);
			db.save(fix);
		}
		new MergeActivityTask(app, db).run();
		new UploadActivityRecordTask(app, db).run();
		new UploadRecordFileTask(app, db).run();
		settle();
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "v2/records").openConnection();
		c.setRequestProperty("x-auth-token", token);
		try (InputStream in = c.getInputStream()) {
			JSONObject record = JSON.parseObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("content").getJSONObject(0);
			assertEquals(ride.getActivityId(), record.getString("id"));
			// The ride's mileage is the difference between the two points: 500 - 100 = 400.
			assertEquals(400, record.getIntValue("mileage"));
			// The end point is the longitude then the latitude of the last fix: 116.4 and 39.9 + 1
			// = 40.9.
			assertEquals("116.4;40.9", record.getString("cyclingEndPoint"));
		}
		assertTrue(db.findById(ActivityCyclingRecord.class, ride.getActivityId()).isUploadServer());
		for (RecordSpeed p : db.<RecordSpeed> findAll(Selector.from(RecordSpeed.class))) {
			assertTrue(p.isUploadServer());
		}
	}
}
