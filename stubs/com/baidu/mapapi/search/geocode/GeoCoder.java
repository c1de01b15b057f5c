// Stand-in for the Baidu search SDK's GeoCoder (a map server's geocoding): forward and reverse
// lookups go to the host's android.location.Geocoder; the answer reaches the listener later, on
// the main thread.
package com.baidu.mapapi.search.geocode;

import android.app.ActivityThread;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.io.IOException;
import java.util.List;

/**
 * Lookups go to the device's android.location.Geocoder, so what is found depends on the geocoding
 * backend the device has.
 */
public class GeoCoder {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** Releases the coder: a result still on its way reaches no listener. */
	public void destroy() {
		listener = null;
	}

	public void geocode(final GeoCodeOption option) {
		String query = (option.city == null ? "" : option.city) + option.address;
		if (Build.VERSION.SDK_INT >= 33) {
			geocoder().getFromLocationName(query, 1, new Geocoder.GeocodeListener() {
				@Override
				public void onGeocode(List<Address> found) {
					answer(option, found);
				}

				@Override
				public void onError(String message) {
					answer(option, null);
				}
			});
		} else {
			List<Address> found = null;
			try {
				found = geocoder().getFromLocationName(query, 1);
			} catch (IOException e) {
				// not found
			}
			answer(option, found);
		}
	}

	public void reverseGeoCode(ReverseGeoCodeOption option) {
		List<Address> found = null;
		try {
			// This lookup blocks the calling thread on every API level, unlike the SDK's
			// asynchronous search; only the listener call is deferred to the main looper.
			found = geocoder().getFromLocation(option.location.latitude, option.location.longitude, 1);
		} catch (IOException e) {
			// not found
		}
		Address a = found == null || found.isEmpty() ? null : found.get(0);
		ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
		String address = null;
		if (a != null) {
			detail.city = a.getLocality() != null ? a.getLocality() : a.getSubAdminArea();
			address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : detail.city;
		}
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location, address, detail);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
	}

	private void answer(GeoCodeOption option, List<Address> found) {
		Address a = found == null || found.isEmpty() || !found.get(0).hasLatitude() ? null : found.get(0);
		final GeoCodeResult result = new GeoCodeResult(a == null ? null : new LatLng(a.getLatitude(), a.getLongitude()),
				option.address);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetGeoCodeResult(result);
				}
			}
		});
	}

	private static Geocoder geocoder() {
		return new Geocoder(ActivityThread.currentApplication());
	}
}
