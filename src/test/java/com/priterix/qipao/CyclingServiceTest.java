/*
 * Tests CyclingService against the simulated bike from DeviceTestBase. Each test sets the bike's
 * replies by command type, brings the service up through connected() or a manual start, lets
 * worker threads settle, then checks the frames written, the local database, dialogs, broadcasts
 * or the backend account. Frames are built with frame, le32 and concat. Device times are the
 * phone's epoch seconds plus eight hours, which is why the tests add 8 * 3600.
 */
package com.priterix.qipao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSONObject;
import com.csr.btsmart.BtSmartService;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.common.DbHelper;
import com.priterix.qipao.db.ActivityCyclingRecord;
import com.priterix.qipao.db.ActivityId;
import com.priterix.qipao.db.AlarmRecord;
import com.priterix.qipao.db.RecordSpeed;
import com.priterix.qipao.device.DeviceProtocol;
import com.priterix.qipao.device.dto.req.CallInSetDto;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The service with a bound bike on the link. */
public class CyclingServiceTest extends DeviceTestBase {

	@Test
	public void startConnectsToTheSavedBikeAsOwnerAndSyncsTime() throws Exception {
		CyclingService service = connected();
		assertTrue(service.isOwnerInSuccess());
		// The reconnect runs identify (1), add owner (2), owner in (4) and time sync (25), then
		// command 10, in this order.
		assertEquals(Arrays.asList(1, 2, 4, 25, 10), commands());
		// The owner-in payload is the login id, then the security code 1234, each as four
		// little-endian bytes.
		assertArrayEquals(frame(4, concat(le32(CyclingUtils.getLoginId(app)), le32(1234))), sent(4));
		// Reads the synced time from the payload start at offset 4 and allows up to 5 seconds of
		// drift.
		assertEquals(System.currentTimeMillis() / 1000 + 8 * 3600, DeviceProtocol.readBInt(sent(25), 4), 5);
	}

	/** A 13-byte ride point: type 0 state 1, mileage m, time t s, at (device s), speed in 0.1 km/h. */
	private static int[] point(int m, int t, int at, int speed) {
		// The layout is 0x01, mileage as two bytes, 0, t as one byte (so t stays under 256), 0, 0,
		// four bytes of device time, then speed low and high: 7 + 4 + 2 = 13 bytes. For example,
		// speed 253 is sent as 253, 0 and read back as 25.3 km/h below.
		return concat(new int[] { 0x01, m & 0xFF, m >> 8 & 0xFF, 0, t, 0, 0 }, le32(at), new int[] { speed & 0xFF, speed >> 8 });
	}

	@Test
	public void ridePointsAreSavedDeletedOnTheBikeAndMergedIntoAnActivity() throws Exception {
		// Command 10 gets a type-110 frame with twelve zero bytes.
		replies.put(10, frame(110, new int[12]));
		// Ten minutes ago, in device seconds.
		int at = (int) (System.currentTimeMillis() / 1000) + 8 * 3600 - 600;
		// The payload opens with three bytes ending in the point count, 2 here and 3 in the next
		// test.
		replies.put(48, frame(148, concat(new int[] { 0, 0, 2 }, point(100, 10, at, 253), point(500, 70, at + 60, 300))));
		replies.put(49, frame(200));
		// a finished older activity, and a short ride of another one that its clean-up must leave
		DbUtils db = DbHelper.getDbUtils(app);
		ActivityId old = new ActivityId();
		old.setActivityId("old");
		old.setEndTime(new Date(0));
		old.setUpdateFlag(false);
		db.save(old);
		ActivityCyclingRecord shortRide = new ActivityCyclingRecord();
		shortRide.setId("short-ride");
		shortRide.setTime(30);
		shortRide.setMileage(800);
		shortRide.setCyclingEndAt(new Date());
		db.save(shortRide);
		connected();
		settle();
		// The clean-up must leave the unrelated 30-second ride in place.
		assertNotNull(db.findById(ActivityCyclingRecord.class, "short-ride"));
		// Ordered by createDate, so rows.get(0) is the earlier point.
		List<RecordSpeed> rows = db.findAll(Selector.from(RecordSpeed.class).orderBy("createDate"));
		assertEquals(2, rows.size());
		assertEquals(25.3f, rows.get(0).getSpeed(), 0.001f);
		assertEquals(rows.get(0).getActivityId(), rows.get(1).getActivityId());
		// The delete command carries the count of received points, 2, as two bytes.
		assertArrayEquals(frame(49, 2, 0), sent(49));
		ActivityCyclingRecord merged = db.findById(ActivityCyclingRecord.class, rows.get(0).getActivityId());
		// Values come from the differences between the two points: mileage 500 - 100 = 400 and
		// time 70 - 10 = 60.
		assertEquals(400, merged.getMileage().intValue());
		assertEquals(60, merged.getTime().intValue());
		// the account's totals follow the ride
		JSONObject account = account();
		assertEquals(400, account.getIntValue("totalMileage"));
		assertEquals(60, account.getIntValue("totalTime"));
	}

	/**
	 * Saves a finished activity with updateFlag false, spanning start to end in epoch
	 * milliseconds.
	 */
	private static ActivityId activity(DbUtils db, String id, long start, long end) throws Exception {
		ActivityId a = new ActivityId();
		a.setActivityId(id);
		a.setStartTime(new Date(start));
		a.setEndTime(new Date(end));
		a.setUpdateFlag(false);
		db.save(a);
		return a;
	}

	private static ActivityId activityOf(DbUtils db, RecordSpeed row) throws Exception {
		return db.findFirst(Selector.from(ActivityId.class).where("activityId", "=", row.getActivityId()));
	}

	@Test
	public void pointsBeforeAndBetweenTheDaysActivitiesStartTheirOwn() throws Exception {
		replies.put(10, frame(110, new int[12]));
		// t is yesterday at 12:00:00.000 in local time.
		Calendar noon = Calendar.getInstance();
		noon.add(Calendar.DATE, -1);
		noon.set(Calendar.HOUR_OF_DAY, 12);
		noon.set(Calendar.MINUTE, 0);
		noon.set(Calendar.SECOND, 0);
		noon.set(Calendar.MILLISECOND, 0);
		long t = noon.getTimeInMillis();
		// yesterday's rides, 11:10-11:20, 11:40-11:50 and 12:10-12:20
		DbUtils db = DbHelper.getDbUtils(app);
		// Offsets in ms: t - 3000000 is 11:10, t - 2400000 is 11:20, t - 1200000 is 11:40, t -
		// 600000 is 11:50, and t + 600000 is 12:10.
		ActivityId first = activity(db, "first", t - 3000000, t - 2400000);
		ActivityId next = activity(db, "next", t - 1200000, t - 600000);
		ActivityId last = activity(db, "last", t + 600000, t + 1200000);
		int at = (int) (t / 1000) + 8 * 3600;
		// The points fall at about 10:53 (before first), 11:30 (between first and next) and 12:00
		// (between next and last).
		replies.put(48, frame(148, concat(new int[] { 0, 0, 3 }, point(100, 10, at - 4000, 253), point(500, 70, at - 1800, 300),
				point(900, 130, at, 300))));
		replies.put(49, frame(200));
		connected();
		settle();
		List<RecordSpeed> rows = db.findAll(Selector.from(RecordSpeed.class).orderBy("createDate"));
		assertEquals(3, rows.size());
		// Each point starts an activity of its own, and that activity ends where the following
		// saved activity starts.
		assertEquals(first.getStartTime(), activityOf(db, rows.get(0)).getEndTime());
		assertEquals(next.getStartTime(), activityOf(db, rows.get(1)).getEndTime());
		assertEquals(last.getStartTime(), activityOf(db, rows.get(2)).getEndTime());
	}

	@Test
	public void incomingCallAlertsTheBike() throws Exception {
		CyclingService service = connected();
		replies.put(24, frame(200));
		// Robolectric's telephony shadow reports a ringing call to any registered listeners.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
		settle();
		// The alert frame has payload 1, and the bike acknowledges it with 200.
		assertArrayEquals(frame(24, 1), sent(24));
		assertFalse(service.isCallin);
	}

	@Test
	public void reportsOpenOneDialogEachAndAreRecorded() throws Exception {
		connected();
		BtSmartService.notifyApp(frame(220, 0, 1, 10));
		settle();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals(app.getString(R.string.battery_low_car), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		BtSmartService.notifyApp(frame(221, 3));
		settle();
		assertEquals(app.getString(R.string.fault_code), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		List<AlarmRecord> alarms = DbHelper.getDbUtils(app).findAll(Selector.from(AlarmRecord.class));
		// Both reports are stored, the fault second with its code 3 as the type.
		assertEquals(2, alarms.size());
		assertEquals("3", alarms.get(1).getType());
		BtSmartService.notifyApp(frame(220, 1, 3, 80)); // charging: no alarm
		settle();
		assertEquals(2, DbHelper.getDbUtils(app).findAll(Selector.from(AlarmRecord.class)).size());
	}

	@Test
	public void ownerInRefusedKeepsTheBindingOnlyForCode9() throws Exception {
		replies.put(4, frame(201, 9));
		CyclingService service = connected();
		assertFalse(service.isOwnerInSuccess());
		assertEquals(ADDRESS, CyclingUtils.getDeviceAddress(app));
		replies.put(4, frame(201, 3));
		service.sendOwerIn(CyclingService.addOwnerDto);
		settle();
		assertEquals("", CyclingUtils.getDeviceAddress(app));
		assertEquals("", CyclingUtils.getSecurityCodeStr(app));
		assertFalse(service.getBlueDeviceState());
	}

	@Test
	public void failedCommandsBroadcastTheirOwnFailure() throws Exception {
		CyclingService service = connected();
		// Each pair is a command type and the broadcast action expected when the bike answers 201
		// with payload 1.
		String[][] cases = { { "28", "TRACK_INFO_REQ_INTENTFILTER_FAIL" }, { "50", "READ_PHONE_ALERT_REQ_INTENTFILTER_FAIL" },
				{ "51", "SET_PHONE_ALERT_REQ_INTENTFILTER_FAIL" } };
		for (String[] c : cases) {
			replies.put(Integer.valueOf(c[0]), frame(201, 1));
			service.sendCmd(Integer.valueOf(c[0]), new CallInSetDto());
			settle();
			// Only the latest broadcast is checked, so each case must broadcast after the previous
			// one.
			List<Intent> sent = shadowOf(app).getBroadcastIntents();
			assertEquals(c[1], sent.get(sent.size() - 1).getAction());
		}
	}

	/**
	 * Sends json with the token and asserts status 200; the response body is not read.
	 */
	private void authorized(String method, String path, String token, String json) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
		c.setRequestMethod(method);
		c.setRequestProperty("x-auth-token", token);
		c.setRequestProperty("Content-Type", "application/json");
		c.setDoOutput(true);
		c.getOutputStream().write(json.getBytes("UTF-8"));
		assertEquals(200, c.getResponseCode());
	}

	@Test
	public void bikeStillHoldingAnUnboundOwnerIsHandedOverToTheNewOne() throws Exception {
		// The old user pairs with code 1234 and unpairs on the backend, so the bike still holds an
		// owner the backend no longer binds.
		JSONObject old = signUp("13800000090", "secret1");
		authorized("PUT", "v2/pair", old.getString("token"), "{\"securityCode\":\"1234\"}");
		authorized("DELETE", "v2/pair", old.getString("token"), "{\"securityCode\":\"1234\"}");
		signUp("13800000091", "secret1");
		// This is the id of the new user, since the second signUp overwrote the stored login.
		int owner = CyclingUtils.getLoginId(app);
		CyclingUtils.saveCodeInteger(app, 1234); // from the bike's QR code
		CyclingUtils.saveDeviceAddress(app, ADDRESS, "QiPao"); // picked on the scan page
		replies.put(39, frame(139, 13));
		answerHandshake();
		CyclingService service = startService();
		service.startBtSmartServiceAddOwner(true); // as the scan page does: identify, protocol version
		settle();
		// This overrides the add-owner reply of 200 that answerHandshake set: the bike refuses
		// with code 6.
		replies.put(2, frame(201, 6)); // the bike still has an owner
		replies.put(42, frame(200));
		replies.put(5, frame(200));
		// Cleared so that commands() and written cover only addUserToDevice.
		written.clear();
		CyclingUtils.addUserToDevice(null, app, service);
		settle();
		// The sequence is add owner refused, owner in as the old owner, handover (42), 5, owner in
		// as the new owner, time sync, then 10.
		assertEquals(Arrays.asList(2, 4, 42, 5, 4, 25, 10), commands());
		assertArrayEquals(frame(4, concat(le32(old.getIntValue("id")), le32(1234))), written.get(1));
		// The handover payload is the code, then the new owner's id.
		assertArrayEquals(frame(42, concat(le32(1234), le32(owner))), sent(42));
		assertArrayEquals(frame(4, concat(le32(owner), le32(1234))), sent(4));
		assertTrue(service.isOwnerInSuccess());
	}
}
