// Stand-in for the Baidu map SDK's MyLocationConfiguration: how the my-location layer behaves.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
	final LocationMode locationMode;
	final boolean enableDirection;
	final BitmapDescriptor customMarker;

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
		this.locationMode = mode;
		this.enableDirection = enableDirection;
		this.customMarker = customMarker;
	}

	public enum LocationMode {
		/** The map centre follows each new my-location fix. */
		FOLLOWING
	}
}
