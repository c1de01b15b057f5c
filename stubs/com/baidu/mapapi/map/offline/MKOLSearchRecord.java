// Stand-in for the Baidu map SDK's MKOLSearchRecord: a city (or province with its cities) offered for offline use.
package com.baidu.mapapi.map.offline;

import java.util.ArrayList;

public class MKOLSearchRecord {
	public int cityID;
	public String cityName;
	/** Map data size in bytes. */
	public int size;
	/** Never null; empty for a city. */
	public ArrayList<MKOLSearchRecord> childCities = new ArrayList<MKOLSearchRecord>();
}
