/*
 * Binds the cycling service and starts the older ride screen. It then feeds three location points,
 * each 0.001° further north, and stops the ride through its confirm dialog. Finally it checks that
 * the result screen is started for the same ride id.
 */
package com.priterix.qipao.activity.baidu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.priterix.qipao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The older ride screen, started by an explicit Intent. */
public class StartRidingActivityTest extends RidingTestBase {

	@Test
	public void rideOfThreeFixesEndsOnTheResult() {
		// The service is bound before the activity is built, so it already exists when the screen
		// is set up.
		bindCyclingService();
		StartRidingActivity ride = Robolectric.buildActivity(StartRidingActivity.class, new Intent(app, StartRidingActivity.class))
				.setup().get();
		fix(34.2000, 108.9000);
		fix(34.2010, 108.9000);
		fix(34.2020, 108.9000);
		// Each reported location adds one point to listLatLng.
		assertEquals(3, ride.listLatLng.size());
		ride.findViewById(R.id.btnPhotostop).performClick();
		// The stop button only opens a dialog; the ride ends when the positive button of the
		// latest dialog is clicked.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent result = shadowOf(ride).getNextStartedActivity();
		assertEquals(StartRidingResultActivity.class.getName(), result.getComponent().getClassName());
		// The result screen reads the ride id under the lower-case key "activityid".
		assertEquals(ride.activityId, result.getStringExtra("activityid"));
	}
}
