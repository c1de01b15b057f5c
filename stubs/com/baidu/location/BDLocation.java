// Stand-in for the Baidu location SDK's BDLocation: one fix, with its address when the options ask for it.
package com.baidu.location;

public class BDLocation {
	double latitude;
	double longitude;
	float radius;
	float speed;
	String addrStr;
	String province;
	String city;
	String cityCode;
	String district;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Accuracy in metres. */
	public float getRadius() {
		return radius;
	}

	/** Speed in km/h. */
	public float getSpeed() {
		return speed;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	/** The city's id in the offline city list (MKOfflineMap), or null when the city isn't there. */
	public String getCityCode() {
		return cityCode;
	}

	public String getDistrict() {
		return district;
	}
}
