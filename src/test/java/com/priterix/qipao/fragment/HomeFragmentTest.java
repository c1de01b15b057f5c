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

/** S4-S6: the home tab's summary, weather and Bluetooth button. */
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

	private MainActivity start() throws Exception {
		signUp("13800000021", "secret1");
		bindCyclingService();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		return main;
	}

	private String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void summaryShowsTodaysRidesAndDeviceBroadcasts() throws Exception {
		ActivityCyclingRecord ride = new ActivityCyclingRecord();
		ride.setId("r1");
		ride.setCreateBy(1);
		ride.setCyclingStartAt(new Date());
		ride.setMileage(12345);
		ride.setTime(3600);
		DbHelper.getDbUtils(app).save(ride);
		PreferenceHelper.save(app, "today", DateUtil.getDateString());
		PreferenceHelper.save(app, "maxspeed", 25.5f);
		MainActivity main = start();
		assertEquals("12.3", text(main, R.id.tv_yesterday_mileage_value));
		assertEquals("25.5", text(main, R.id.tv_yesterday_time_value2));

		RideRspDto info = new RideRspDto();
		info.setMaxSpeed(31.2f);
		app.sendBroadcast(new Intent("READ_RIDE_INFO_REQ_INTENTFILTER").putExtra("READ_RIDE_INFO_REQ_INTENTFILTER_DATA", info));
		RidePointRspDto points = new RidePointRspDto();
		points.setCurrentPoint(50);
		points.setPoint(150);
		app.sendBroadcast(new Intent("READ_RIDE_POINTS_REQ_INTENTFILTER").putExtra("READ_RIDE_POINTS_REQ_INTENTFILTER_DATA", points));
		settle();
		assertEquals("31.2", text(main, R.id.tv_yesterday_time_value2));
		assertEquals("(同步更新25.00%)", text(main, R.id.tv_sync_value));
	}

	@Test
	@Config(shadows = FixedGeocoder.class)
	public void oneFixShowsTheCitysWeather() throws Exception {
		Address beijing = new Address(Locale.CHINA);
		beijing.setAdminArea("北京市");
		beijing.setLocality("北京市");
		beijing.setSubLocality("海淀区");
		FixedGeocoder.addresses = Collections.singletonList(beijing);
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		MainActivity main = start();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.99);
		fix.setLongitude(116.31);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		settle();
		assertEquals("晴  14/25℃", text(main, R.id.text_status));
		assertEquals("131", PreferenceHelper.getString(app, "cityCode"));
	}

	@Test
	public void bluetoothButtonOpensDeviceOrScan() throws Exception {
		MainActivity main = start();
		main.findViewById(R.id.btn_bluetooth).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(MyDeviceActivity.class.getName(), startedClass(main));
		CyclingUtils.saveCode(app, 1234, "00:11:22:33:44:55", "QP");
		main.findViewById(R.id.btn_bluetooth).performClick();
		assertEquals(ScanActivity.class.getName(), startedClass(main));
	}
}
