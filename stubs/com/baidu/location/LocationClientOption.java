// Stand-in for the Baidu location SDK's LocationClientOption: what a LocationClient is to deliver.
package com.baidu.location;

public class LocationClientOption {
	LocationMode locationMode = LocationMode.Hight_Accuracy;
	String coorType;
	/** Milliseconds between fixes; under 1000 means a single fix. */
	int scanSpan;
	boolean openGps;
	boolean isNeedAddress;

	public void setLocationMode(LocationMode mode) {
		locationMode = mode;
	}

	/** Coordinates are handed on as the device gives them; the type is only kept. */
	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}

	public enum LocationMode {
		/** GPS (when opened) and network. */
		Hight_Accuracy,
		/** GPS only. */
		Device_Sensors
	}
}
