// Stand-in for the Baidu map SDK's UiSettings: the map's gesture and compass switches.
package com.baidu.mapapi.map;

public final class UiSettings {
	boolean rotateGesturesEnabled = true;
	boolean compassEnabled;

	UiSettings() {
	}

	public void setRotateGesturesEnabled(boolean enabled) {
		rotateGesturesEnabled = enabled;
	}

	public void setCompassEnabled(boolean enabled) {
		compassEnabled = enabled;
	}
}
