/*
 * Drives the home tab of the main screen for a signed-up user. Rides saved straight into the local
 * database, and preference values set before start, feed the summary. Broadcasts whose extra is
 * keyed by the action name plus "_DATA" carry the device's ride info and sync progress. The
 * weather tests grant fine location, install FixedGeocoder and push one GPS fix through the
 * shadowed location manager. The last test checks where the Bluetooth button leads with and
 * without a saved device code.
 */
package com.priterix.qipao.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.veltatec.android.util.DateUtil;
import cn.com.veltatec.android.util.PreferenceHelper;

import com.priterix.qipao.AppTestBase;
import com.priterix.qipao.R;
import com.priterix.qipao.activity.MainActivity;
import com.priterix.qipao.activity.device.ScanActivity;
import com.priterix.qipao.activity.user.MyDeviceActivity;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.common.DbHelper;
import com.priterix.qipao.db.ActivityCyclingRecord;
import com.priterix.qipao.device.dto.rsp.RidePointRspDto;
import com.priterix.qipao.device.dto.rsp.RideRspDto;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab's summary, weather and Bluetooth button. */
public class HomeFragmentTest extends AppTestBase {

	/** The host's geocoder: every point lies at the address the test sets. */
	@Implements(Geocoder.class)
	public static class FixedGeocoder {
		static List<Address> addresses = Collections.emptyList();

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			return addresses;
		}
	}

	/**
	 * Sign-up and the service binding come before the main screen is built, and settle runs after.
	 * Rides and preferences a test needs must therefore be saved before calling this.
	 */
	private MainActivity start() throws Exception {
		signUp("13800000021", "secret1");
		bindCyclingService();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		return main;
	}

	private void ride(String id, int user, long daysAgo, int mileage, int seconds) throws Exception {
		ActivityCyclingRecord ride = new ActivityCyclingRecord();
		ride.setId(id);
		ride.setCreateBy(user);
		// daysAgo is a long, so the product is computed in long milliseconds. A value of 1 puts
		// the start 86,400,000 ms before now, and 0 puts it at the current time.
		ride.setCyclingStartAt(new Date(System.currentTimeMillis() - daysAgo * 24 * 3600 * 1000));
		ride.setMileage(mileage);
		ride.setTime(seconds);
		// Saved through DbHelper into the app's database directly, without going through any
		// screen.
		DbHelper.getDbUtils(app).save(ride);
	}

	private void broadcast(String action, Serializable data) {
		// The extra key is the action name with "_DATA" appended; settle lets the receivers run
		// before the test reads the views.
		app.sendBroadcast(new Intent(action).putExtra(action + "_DATA", data));
		settle();
	}

	private String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void summaryShowsTodaysRidesAndDeviceBroadcasts() throws Exception {
		ride("r1", 1, 0, 12345, 3600);
		// Marking "today" as the current date keeps the stored maxspeed of 25.5 from being treated
		// as a past day's value, as the third test shows.
		PreferenceHelper.save(app, "today", DateUtil.getDateString());
		PreferenceHelper.save(app, "maxspeed", 25.5f);
		PreferenceHelper.save(app, "login_success_showname", "骑手");
		MainActivity main = start();
		assertEquals("骑手", text(main, R.id.tv_name));
		// The ride's mileage of 12345 is shown as "12.3", one decimal.
		assertEquals("12.3", text(main, R.id.tv_yesterday_mileage_value));
		assertEquals("25.5", text(main, R.id.tv_yesterday_time_value2));

		// The ride info's 31.2 replaces the stored 25.5 as the shown maximum. Points read 50 with
		// 150 left give 50 / (50 + 150) = 25%, shown as "25.00%".
		broadcast("READ_RIDE_INFO_REQ_INTENTFILTER", maxSpeed(31.2f));
		broadcast("READ_RIDE_POINTS_REQ_INTENTFILTER", points(50, 150));
		assertEquals("31.2", text(main, R.id.tv_yesterday_time_value2));
		assertEquals("(同步更新25.00%)", text(main, R.id.tv_sync_value));
	}

	private static RideRspDto maxSpeed(float speed) {
		RideRspDto info = new RideRspDto();
		info.setMaxSpeed(speed);
		return info;
	}

	private static RidePointRspDto points(int read, int left) {
		RidePointRspDto points = new RidePointRspDto();
		points.setCurrentPoint(read);
		points.setPoint(left);
		return points;
	}

	@Test
	public void summaryLeavesOutShortDaysOtherUsersAndOtherDays() throws Exception {
		ride("short", 1, 0, 59, 3600);
		ride("other", 2, 0, 12345, 3600);
		ride("older", 1, 1, 12345, 3600);
		PreferenceHelper.save(app, "today", DateUtil.getDateString());
		PreferenceHelper.save(app, "maxspeed", 25.5f);
		// "0" shows that none of the three rides is counted: the one with mileage 59, the one by
		// user 2, and the one a day old.
		assertEquals("0", text(start(), R.id.tv_yesterday_mileage_value));
	}

	@Test
	public void maxSpeedStartsAgainEachDayAndSyncEndsWhenNoPointIsLeft() throws Exception {
		// A stored day in the past makes the first ride info start the maximum afresh, so 99 gives
		// way to 20. The lower 15 that follows leaves 20 in place, and "today" moves to the
		// current date.
		PreferenceHelper.save(app, "today", "2000-01-01");
		PreferenceHelper.save(app, "maxspeed", 99f);
		MainActivity main = start();
		broadcast("READ_RIDE_INFO_REQ_INTENTFILTER", maxSpeed(20f));
		broadcast("READ_RIDE_INFO_REQ_INTENTFILTER", maxSpeed(15f));
		assertEquals(20f, PreferenceHelper.getFloat(app, "maxspeed"), 0f);
		assertEquals(DateUtil.getDateString(), PreferenceHelper.getString(app, "today"));

		broadcast("READ_RIDE_POINTS_REQ_INTENTFILTER", points(50, 150));
		// Once no point is left, the sync label is hidden and the all-synced string is toasted.
		broadcast("READ_RIDE_POINTS_REQ_INTENTFILTER", points(200, 0));
		assertEquals(View.GONE, main.findViewById(R.id.tv_sync_value).getVisibility());
		assertEquals(app.getString(R.string.all_sync_ride_data), ShadowToast.getTextOfLatestToast());
	}

	/** The phone finds itself in the city: the home tab gets one fix. */
	private void locate(String province, String city) {
		// FixedGeocoder ignores the coordinates, so only the province and city set here decide
		// which city the tab sees.
		Address address = new Address(Locale.CHINA);
		address.setAdminArea(province);
		address.setLocality(city);
		FixedGeocoder.addresses = Collections.singletonList(address);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.99);
		fix.setLongitude(116.31);
		fix.setTime(System.currentTimeMillis());
		// The fix is simulated on the location manager's shadow, and settle then lets the home tab
		// handle it.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		settle();
	}

	@Test
	@Config(shadows = FixedGeocoder.class)
	public void oneFixShowsTheCitysWeather() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		MainActivity main = start();
		locate("北京市", "北京市");
		assertEquals("晴  14/25℃", text(main, R.id.text_status));
		assertEquals(R.drawable.weather_icon_wm, shadowOf(((ImageView) main.findViewById(R.id.iv_weather)).getDrawable()).getCreatedFromResId());
		// Locating in 北京市 yields the weather text, the weather_icon_wm icon and a stored cityCode
		// of 131.
		assertEquals("131", PreferenceHelper.getString(app, "cityCode"));
	}

	@Test
	@Config(shadows = FixedGeocoder.class)
	public void lastWeatherStaysWhereNoneIsKnown() throws Exception {
		// Weather saved under these keys, spelled as the app reads them, is what the tab keeps
		// showing when the located city has none.
		PreferenceHelper.save(app, "weahter_info", "多云");
		PreferenceHelper.save(app, "weahter_low", 10);
		PreferenceHelper.save(app, "weahter_hight", 20);
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		MainActivity main = start();
		locate("西藏自治区", "拉萨市");
		assertEquals("多云  10/20℃", text(main, R.id.text_status));
		assertEquals("暂无该城市天气", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bluetoothButtonOpensDeviceOrScan() throws Exception {
		MainActivity main = start();
		// With no saved device code, the button first shows a dialog, and confirming it opens the
		// device screen. After saveCode stores a code, the button goes straight to scanning.
		main.findViewById(R.id.btn_bluetooth).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(MyDeviceActivity.class.getName(), startedClass(main));
		CyclingUtils.saveCode(app, 1234, "00:11:22:33:44:55", "QP");
		main.findViewById(R.id.btn_bluetooth).performClick();
		assertEquals(ScanActivity.class.getName(), startedClass(main));
	}
}
