// Stand-in for the Baidu map SDK's MKOLUpdateElement: the state of one downloaded (or downloading) city map.
package com.baidu.mapapi.map.offline;

import com.baidu.mapapi.model.LatLng;

public class MKOLUpdateElement {
	public int cityID;
	public String cityName;
	public int size;
	/** Percent downloaded. */
	public int ratio;
	/** 1 downloading, 4 finished. */
	public int status;
	/** A newer version of the map is available (MKOfflineMap.publishUpdate). */
	public boolean update;
	/** The city's centre. */
	public LatLng geoPt;
}
