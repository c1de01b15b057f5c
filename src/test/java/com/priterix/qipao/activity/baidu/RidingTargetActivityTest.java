/*
 * Connects a device through the base class, with canned replies keyed by command code. It follows
 * a time target from the main screen through the target chooser and the time picker, passing each
 * picker's result back by hand. The ride fragment's target and the byte sent to the device must
 * both be 120 s. The device's progress reports then move the progress bar, and a report past the
 * target posts notification 2. Destroying the service afterwards must raise no exception on any
 * thread. A second test checks the toasts for a zero distance, a missing device link, and buttons
 * tapped before the service binds.
 */
package com.priterix.qipao.activity.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.csr.btsmart.BtSmartService;
import com.priterix.qipao.CyclingService;
import com.priterix.qipao.DeviceTestBase;
import com.priterix.qipao.R;
import com.priterix.qipao.activity.MainActivity;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A target ride picked on the wheels, followed on the device. */
public class RidingTargetActivityTest extends DeviceTestBase {

	/** Clicks the button and starts the screen it opens for a result. */
	private Activity open(Activity from, int button) throws Exception {
		// Peeks without consuming the request, so answer() can later take the same request for the
		// result.
		from.findViewById(button).performClick();
		Intent started = shadowOf(from).peekNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started)
				.setup().get();
	}

	/** Hands the picker's result back to the screen that opened it. */
	private void answer(Activity from, Activity picker) {
		// getNextStartedActivityForResult consumes the pending request, whose intent identifies
		// which started activity the result belongs to.
		shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
				shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** A finger drawn slowly down (dy > 0) or up the view, then lifted. */
	private static void drag(View view, int dy) {
		// The touch stream goes down at the view's centre, then ten moves 100 ms apart, each
		// adding a tenth of dy (-8 px per step for -80), and finally lifts at 1.1 s. A second of
		// looper time then lets the wheel settle.
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, y + dy, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void timeTargetIsSentAndFollowedToTheNotification() throws Exception {
		CyclingService service = connected();
		// Canned replies per command code, with command 18 answering with a report of 60 s done.
		replies.put(19, frame(200));
		replies.put(21, frame(200));
		replies.put(18, target(60));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		Activity target = open(main, R.id.btn_target);
		Activity time = open(target, R.id.btn_time);
		time.findViewById(R.id.txt_time).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		drag(time.findViewById(R.id.minute_wheel), -80); // two 40dp items up: 2 min
		time.findViewById(R.id.btn_sure).performClick();
		time.findViewById(R.id.btn_time_start).performClick();
		answer(target, time);
		answer(main, target);
		settle();
		RidingMapFragment ride = ReflectionHelpers.getField(main, "currentFragment");
		assertEquals(120, ride.targetValue);
		// Byte 8 of the frame sent for command 19 carries the target; masking with 0xFF reads it
		// unsigned, so 120 compares as 120.
		assertEquals(120, sent(19)[8] & 0xFF);
		// Up to five settles give the service's timer a chance to send command 18.
		for (int i = 0; i < 5 && sent(18) == null; i++) {
			settle(); // the service asks for the target's progress from its timer
		}
		settle();
		NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The bar's private progress field must show the 60 s done from the canned report.
		assertEquals(60, (int) ReflectionHelpers.getField(ride.progressBar, "progress"));
		assertNull(shadowOf(notices).getNotification(2));
		// The device pushes an unrequested report of 125 s done, past the 120 s target, which must
		// post notification 2.
		BtSmartService.notifyApp(target(125));
		settle();
		assertNotNull(shadowOf(notices).getNotification(2));
		// once the service is gone, its timer no longer asks the device for the progress
		List<Throwable> crashes = new CopyOnWriteArrayList<Throwable>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		try {
			service.onDestroy();
			// Six settles give the timer several chances to fire after the service is destroyed.
			for (int i = 0; i < 6; i++) {
				settle();
			}
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		assertEquals(Collections.emptyList(), crashes);
	}

	/** The device's target report: 120 s set, the seconds done so far. */
	private static byte[] target(int done) {
		// Builds a frame of type 118 from four little-endian 32-bit fields; the second holds the
		// 120 s set and the fourth the seconds done.
		return frame(118, concat(le32(0), le32(120), le32(0), le32(done)));
	}

	@Test
	public void startIsRefusedAtZeroAndWithoutTheDevice() {
		// The service starts, but with no device the link never comes up.
		startService(); // no bike: the link stays down
		RidingTargetMileageActivity mileage = Robolectric.setupActivity(RidingTargetMileageActivity.class);
		mileage.findViewById(R.id.btn_mileage_start).performClick();
		// The wheels still read zero, so starting is refused with the small-distance toast.
		assertEquals(app.getString(R.string.smallmile), ShadowToast.getTextOfLatestToast());
		mileage.findViewById(R.id.txt_mileage).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		drag(mileage.findViewById(R.id.ones_wheel), -40); // 1 km
		mileage.findViewById(R.id.btn_mileage_start).performClick();
		assertEquals(app.getString(R.string.bluemessage3), ShadowToast.getTextOfLatestToast());
		assertFalse(mileage.isFinishing());
		// the home screen's and the time screen's buttons, tapped before the service is bound
		shadowOf(app).declareComponentUnbindable(new ComponentName(app, CyclingService.class));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_target).performClick();
		assertEquals(app.getString(R.string.sync_device_ride_points_reminder), ShadowToast.getTextOfLatestToast());
		RidingTargetTimeActivity time = Robolectric.setupActivity(RidingTargetTimeActivity.class);
		time.findViewById(R.id.txt_time).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		drag(time.findViewById(R.id.minute_wheel), -40); // 1 min
		time.findViewById(R.id.btn_sure).performClick();
		time.findViewById(R.id.btn_time_start).performClick();
		assertEquals(app.getString(R.string.bluemessage3), ShadowToast.getTextOfLatestToast());
	}
}
