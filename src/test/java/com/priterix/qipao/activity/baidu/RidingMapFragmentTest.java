/*
 * Starts a free ride from the main screen and feeds GPS positions through the base class. It
 * checks the track points held in memory and the rows saved under the ride's activityId. Ending
 * the ride after a backdated start either opens the result screen, discards the ride, or refuses
 * it with a toast, depending on duration and the device's mileage. A route whose start is far from
 * the first position raises a warning, and its negative button abandons the ride. A disabled GPS
 * provider brings up a popup that leads to the location settings.
 */
package com.priterix.qipao.activity.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import cn.com.veltatec.android.roadbook.RoadBookDto;
import cn.com.veltatec.android.util.PreferenceHelper;

import com.lidroid.xutils.db.sqlite.Selector;
import com.priterix.qipao.R;
import com.priterix.qipao.activity.MainActivity;
import com.priterix.qipao.common.DbHelper;
import com.priterix.qipao.db.LatLngDian;
import com.priterix.qipao.db.RecordSpeed;
import com.priterix.qipao.fragment.HomeFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The free ride on the main screen; the GPS prompt. */
public class RidingMapFragmentTest extends RidingTestBase {

	/**
	 * Set by startRide and shared by end() and opened(), so those helpers must only run after a
	 * ride has started.
	 */
	private MainActivity main;

	/**
	 * Signs up, binds the service, opens the main screen, taps the single-ride button and drains
	 * the looper. It then reads currentFragment by reflection; the cast is unchecked and fails at
	 * the caller if another fragment is showing.
	 */
	private RidingMapFragment startRide() throws Exception {
		signUp("13800000031", "secret1");
		bindCyclingService();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		main.findViewById(R.id.btn_start_single_ride).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ReflectionHelpers.getField(main, "currentFragment");
	}

	private List<LatLngDian> saved(RidingMapFragment ride) throws Exception {
		// Rows are filtered by this ride's activityId, so points saved by other rides are not
		// counted.
		return DbHelper.getDbUtils(app).findAll(Selector.from(LatLngDian.class).where("activityId", "=", ride.activityId));
	}

	/** Ends the ride begun the given seconds ago, answering the dialog with its OK button. */
	private void end(int seconds) {
		// Backdating the stored begin time sets the ride's length without waiting; for example,
		// 120 means the ride began two minutes ago.
		PreferenceHelper.save(app, "begintime", System.currentTimeMillis() - seconds * 1000L);
		main.findViewById(R.id.bn_end).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main thread until the condition holds, for up to 10 s of the worker threads' time. */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 100 rounds of 100 ms real sleep, about 10 s in all. The loop returns quietly if
		// the condition never holds, leaving the caller's assertion to report the failure.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Whether the main screen started this activity (class name) or action. */
	private boolean opened(String what) {
		// Consumes started intents until one matches, so intents before a match are used up and
		// later ones remain. An intent without a component, such as a settings action, is matched
		// by its action.
		for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null;) {
			if (what.equals(next.getComponent() == null ? next.getAction() : next.getComponent().getClassName())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void freeRideSavesTheTrackAndOpensTheResult() throws Exception {
		RidingMapFragment ride = startRide();
		// Positions are 0.001° of latitude apart, about 111 m each, and all three are kept.
		fix(34.2000, 108.9000);
		fix(34.2010, 108.9000);
		fix(34.2020, 108.9000);
		assertEquals(3, ride.trackPoints.size());
		assertEquals(3, saved(ride).size());
		// the device's ride data for this ride: 500 m in 120 s
		for (int i = 0; i <= 1; i++) {
			RecordSpeed speed = new RecordSpeed();
			speed.setActivityId(ride.activityId);
			speed.setCreateDate(new Date(System.currentTimeMillis() - 1000 + i * 1000));
			speed.setMileage(i * 500);
			speed.setTimes(i * 120);
			speed.setSpeed(15);
			speed.setTypes("0");
			DbHelper.getDbUtils(app).save(speed);
		}
		// 120 s is past the one-minute minimum, and with device mileage present the ride must open
		// its result screen.
		end(120);
		assertTrue(opened(StartRidingResultActivity.class.getName()));
	}

	@Test
	public void fixFarFromTheLastIsDropped() throws Exception {
		RidingMapFragment ride = startRide();
		fix(34.2000, 108.9000);
		// A 1.1 km step is kept and the 4.4 km step dropped, so the cut-off lies between those
		// gaps for positions 15 s apart.
		fix(34.2100, 108.9000); // 1.1 km on
		fix(34.2500, 108.9000); // 4.4 km on
		assertEquals(2, ride.trackPoints.size());
		assertEquals(2, saved(ride).size());
	}

	@Test
	public void rideUnderAMinuteIsOnlyDiscarded() throws Exception {
		RidingMapFragment ride = startRide();
		fix(34.2000, 108.9000);
		// Thirty seconds is under a minute, so nothing may be saved and the main screen returns
		// home.
		end(30);
		assertEquals(0, saved(ride).size());
		assertTrue(ReflectionHelpers.getField(main, "currentFragment") instanceof HomeFragment);
	}

	@Test
	public void rideWithoutMileageIsNotSaved() throws Exception {
		RidingMapFragment ride = startRide();
		fix(34.2000, 108.9000);
		fix(34.2010, 108.9000);
		fix(34.2020, 108.9000);
		// No device rows are saved for this ride, so its mileage is zero despite the track.
		end(120);
		// checked again twice, 3 s apart, then given up
		waitFor(() -> ReflectionHelpers.getField(main, "currentFragment") instanceof HomeFragment);
		assertEquals("骑行距离小于50米，并且时间小于60秒不进行保存。", ShadowToast.getTextOfLatestToast());
		assertFalse(opened(StartRidingResultActivity.class.getName()));
		assertTrue(ReflectionHelpers.getField(main, "currentFragment") instanceof HomeFragment);
	}

	@Test
	public void routeStartFarAwayWarnsAndCanDiscard() throws Exception {
		startRide();
		// The route is handed straight to startFragment, with its start at latitude 34.30, about
		// 11 km north of the first position.
		main.startFragment(new ArrayList<RoadBookDto>(Arrays.asList(new RoadBookDto(34.30, 108.90), new RoadBookDto(34.31, 108.90))));
		shadowOf(Looper.getMainLooper()).idle();
		RidingMapFragment ride = ReflectionHelpers.getField(main, "currentFragment");
		fix(34.2000, 108.9000); // 11 km from the route's start
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.scene_warn), shadowOf(warning).getMessage().toString());
		// The negative button abandons the ride, with nothing saved and the home fragment back.
		warning.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, saved(ride).size());
		assertTrue(ReflectionHelpers.getField(main, "currentFragment") instanceof HomeFragment);
	}

	@Test
	public void gpsOffPromptOpensTheLocationSettings() throws Exception {
		// GPS is disabled before startRide so the ride screen finds it off when it opens.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		RidingMapFragment ride = startRide();
		waitFor(() -> ride.popupWindow != null); // shown 600 ms after the ride screen opens
		assertTrue(ride.popupWindow.isShowing());
		ride.popupWindow.getContentView().findViewById(R.id.shareBtnTrue).performClick();
		assertTrue(opened("android.settings.LOCATION_SOURCE_SETTINGS"));
	}
}
