// Stand-in for the Baidu search SDK's ReverseGeoCodeResult: the address of a point (null parts when not found).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeResult {
	private final LatLng location;
	private final String address;
	private final AddressComponent addressDetail;

	ReverseGeoCodeResult(LatLng location, String address, AddressComponent addressDetail) {
		this.location = location;
		this.address = address;
		this.addressDetail = addressDetail;
	}

	public LatLng getLocation() {
		return location;
	}

	public String getAddress() {
		return address;
	}

	public AddressComponent getAddressDetail() {
		return addressDetail;
	}

	public static class AddressComponent {
		/** empty where the host knows no city for the place */
		public String city = "";
	}
}
