/*
 * Starts the launcher activity under different saved preferences and checks which screen it opens.
 * Without a token it opens the login hub and starts the cycling service. With an expired token it
 * opens quick relogin, and with a valid token it opens the main screen. A token with under six
 * days left is renewed on the server, and a phone without Bluetooth LE finishes the activity
 * without opening anything.
 */
package com.priterix.qipao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import cn.com.veltatec.android.util.PreferenceHelper;

import com.priterix.qipao.AppTestBase;
import com.priterix.qipao.CyclingService;
import com.priterix.qipao.activity.user.LoginWithoutUserNameActivity;
import com.priterix.qipao.activity.user.RegisterOrLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Each branch of the start on the prefs it reads (the first run is StartTest's). */
public class LoadActivityTest extends AppTestBase {

	/**
	 * Milliseconds per day, 24 × 3600 × 1000 = 86,400,000, kept long so that 30 * DAY =
	 * 2,592,000,000 does not overflow an int, whose maximum is 2,147,483,647.
	 */
	private static final long DAY = 24L * 3600 * 1000;

	private LoadActivity start() {
		return Robolectric.buildActivity(LoadActivity.class).setup().get();
	}

	@Test
	public void withoutTokenOpensTheLoginHubAndStartsTheService() {
		// Setting this flag takes the branch for runs after the first one.
		PreferenceHelper.save(app, "is_first_instant", true);
		LoadActivity activity = start();
		assertEquals(CyclingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(RegisterOrLoginActivity.class.getName(), startedClass(activity));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void expiredTokenOpensQuickRelogin() {
		PreferenceHelper.save(app, "is_first_instant", true);
		PreferenceHelper.save(app, "login_success_token", "t");
		// The expiry is stored as a decimal string of epoch milliseconds, here one second in the
		// past.
		PreferenceHelper.save(app, "login_success_expires", String.valueOf(System.currentTimeMillis() - 1000));
		assertEquals(LoginWithoutUserNameActivity.class.getName(), startedClass(start()));
	}

	@Test
	public void validTokenOpensMain() {
		PreferenceHelper.save(app, "is_first_instant", true);
		PreferenceHelper.save(app, "login_success_token", "t");
		PreferenceHelper.save(app, "login_success_expires", String.valueOf(System.currentTimeMillis() + 30 * DAY));
		assertEquals(MainActivity.class.getName(), startedClass(start()));
	}

	@Test
	public void tokenUnderSixDaysIsLeased() throws Exception {
		// signUp leaves a real token on the backend so renewal can succeed. Only the expiry is
		// then cut to two days, below the six-day mark.
		signUp("13800000001", "secret1");
		String expires = String.valueOf(System.currentTimeMillis() + 2 * DAY);
		PreferenceHelper.save(app, "login_success_expires", expires);
		assertEquals(MainActivity.class.getName(), startedClass(start()));
		settle();
		// Renewal completes only after settle(), so the stored expiry must be read after it and
		// must be later than the two-day value.
		assertTrue(Long.parseLong(PreferenceHelper.getString(app, "login_success_expires")) > Long.parseLong(expires));
	}

	@Test
	public void phoneWithoutBluetoothLeStops() {
		// Turning the feature off makes the activity stop before it starts any screen.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
		LoadActivity activity = start();
		assertTrue(activity.isFinishing());
		assertNull(startedClass(activity));
	}
}
