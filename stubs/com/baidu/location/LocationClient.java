// Stand-in for the Baidu location SDK's LocationClient. It hands on to the host's LocationManager
// (GPS and network providers, as the options ask) and, for the address, to its Geocoder; each fix
// reaches the registered listeners as a BDLocation on the main thread. With a scan span of 1000 ms
// or more fixes come at that interval (the LocationManager's minTime), else one fix per start().
// The last known fix, if any, is delivered right after start().
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOfflineMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class LocationClient {
	private final Context context;
	private final LocationManager manager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	private boolean delivered;

	private final LocationListener fixes = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			deliver(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public LocationClient(Context context) {
		this.context = context;
		this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		delivered = false;
		long minTime = option.scanSpan >= 1000 ? option.scanSpan : 0;
		Location last = null;
		for (String provider : providers()) {
			try {
				manager.requestLocationUpdates(provider, minTime, 0, fixes, Looper.getMainLooper());
				Location known = manager.getLastKnownLocation(provider);
				if (known != null && (last == null || known.getTime() > last.getTime())) {
					last = known;
				}
			} catch (RuntimeException e) {
				// no such provider, or no permission for it
			}
		}
		if (last != null) {
			final Location fix = last;
			handler.post(new Runnable() {
				@Override
				public void run() {
					deliver(fix);
				}
			});
		}
	}

	public void stop() {
		started = false;
		manager.removeUpdates(fixes);
		handler.removeCallbacksAndMessages(null);
	}

	private List<String> providers() {
		List<String> providers = new ArrayList<String>();
		if (option.openGps) {
			providers.add(LocationManager.GPS_PROVIDER);
		}
		if (option.locationMode != LocationClientOption.LocationMode.Device_Sensors) {
			providers.add(LocationManager.NETWORK_PROVIDER);
		}
		return providers;
	}

	private void deliver(Location fix) {
		if (!started || delivered) {
			return;
		}
		if (option.scanSpan < 1000) {
			delivered = true;
			manager.removeUpdates(fixes);
		}
		BDLocation location = new BDLocation();
		location.latitude = fix.getLatitude();
		location.longitude = fix.getLongitude();
		location.radius = fix.getAccuracy();
		location.speed = fix.getSpeed() * 3.6f;
		if (option.isNeedAddress) {
			addAddress(location);
		}
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
		}
	}

	private void addAddress(BDLocation location) {
		List<Address> found = null;
		try {
			found = new Geocoder(context).getFromLocation(location.latitude, location.longitude, 1);
		} catch (IOException e) {
			// no address, as on a device without a geocoder
		}
		if (found == null || found.isEmpty()) {
			return;
		}
		Address address = found.get(0);
		location.addrStr = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getLocality();
		location.province = address.getAdminArea();
		location.city = address.getLocality() != null ? address.getLocality() : address.getSubAdminArea();
		location.district = address.getSubLocality();
		if (location.city != null) {
			location.cityCode = cityCode(new MKOfflineMap().getOfflineCityList(), location.city);
		}
	}

	private static String cityCode(List<MKOLSearchRecord> records, String city) {
		for (MKOLSearchRecord record : records) {
			if (record.childCities.isEmpty() && (record.cityName.startsWith(city) || city.startsWith(record.cityName))) {
				return String.valueOf(record.cityID);
			}
			String code = cityCode(record.childCities, city);
			if (code != null) {
				return code;
			}
		}
		return null;
	}
}
