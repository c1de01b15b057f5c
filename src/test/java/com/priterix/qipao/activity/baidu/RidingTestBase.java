/*
 * Base for riding tests. It installs a geocoder shadow that answers every lookup with the places
 * set last, turns the GPS provider on before each test, and clears the places after. Each
 * simulated position arrives after 15 s of main-looper time, so successive positions are spaced
 * like the ride's scan. A saved route can be written as a GPX file plus a matching database row.
 */
package com.priterix.qipao.activity.baidu;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import cn.com.veltatec.android.roadbook.RoadBookDto;
import cn.com.veltatec.android.roadbook.RoadBookUtil;

import com.priterix.qipao.AppTestBase;
import com.priterix.qipao.common.DbHelper;
import com.priterix.qipao.db.PathPlanning;

import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Riding jobs: GPS on, and fixes from the host's location service 15 s apart (the ride's scan span). */
@Config(shadows = RidingTestBase.Places.class)
public abstract class RidingTestBase extends AppTestBase {

	/** The host's geocoder: every lookup, forward or reverse, finds the places set last. */
	@Implements(Geocoder.class)
	public static class Places {
		/**
		 * Static and shared across tests, so forgetPlaces resets it after each one; the empty
		 * default means no place is found.
		 */
		static List<Address> found = Arrays.asList();

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			// The coordinates and the max count are ignored; the same list comes back for any
			// position.
			return found;
		}

		@Implementation
		protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
			// The listener is called synchronously on the calling thread, so results are delivered
			// before the search call returns.
			listener.onGeocode(found);
		}
	}

	protected static void place(String name, double latitude, double longitude) {
		Address address = new Address(Locale.CHINA);
		address.setAddressLine(0, name);
		address.setLocality("西安市");
		address.setLatitude(latitude);
		address.setLongitude(longitude);
		// Replaces, rather than adds to, the places found, leaving exactly one address.
		Places.found = Arrays.asList(address);
	}

	protected LocationManager locations;

	@Before
	public void gpsOn() {
		locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	@After
	public void forgetPlaces() {
		Places.found = Arrays.asList();
	}

	/** A route as RoutePlanActivity saves it: its points in the private GPX file the row names. */
	protected void savedRoute() throws Exception {
		// The file name written here is the same one the row stores in setRouteDatas, which is how
		// the route finds its points.
		RoadBookUtil.writeTrackFile("route_1.gpx", Arrays.asList(new RoadBookDto(34.261, 108.942), new RoadBookDto(34.219, 108.959)), app);
		PathPlanning route = new PathPlanning();
		route.setUuid("1");
		route.setName("钟楼-大雁塔");
		route.setRouteDatas("route_1.gpx");
		// Nodes are stored longitude first, then latitude, separated by ';', the reverse of
		// RoadBookDto's (latitude, longitude) order.
		route.setStartNode("108.942;34.261");
		route.setEndNode("108.959;34.219");
		route.setCreateTime(new Date());
		DbHelper.getDbUtils(app).save(route);
	}

	/** One GPS fix, 15 s after the last. */
	protected void fix(double latitude, double longitude) {
		// Idling first runs any timers due in those 15 s before the new position lands.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		// Both the wall time and the elapsed realtime come from the current clocks, so the
		// position is not stale when it arrives.
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(locations).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
