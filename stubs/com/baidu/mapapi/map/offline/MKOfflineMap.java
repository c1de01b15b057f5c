// Stand-in for the Baidu map SDK's MKOfflineMap (offline map manager). The cities come from
// cities.csv next to this class; a download fetches nothing: it counts up to 100% on the main
// thread, telling the listener at each step. Downloads are kept (static) for the life of the
// process; all calls come from the main thread. Whatever plays the map service (the start, a test)
// publishes newer data for a downloaded city with publishUpdate.
package com.baidu.mapapi.map.offline;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MKOfflineMap {
	public static final int TYPE_DOWNLOAD_UPDATE = 0;
	public static final int TYPE_NEW_OFFLINE = 1;

	private static final int STEP = 20;
	private static final long STEP_MILLIS = 500;
	private static final Map<Integer, MKOLUpdateElement> DOWNLOADS = new LinkedHashMap<Integer, MKOLUpdateElement>();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKOfflineMapListener listener;

	public void init(MKOfflineMapListener listener) {
		this.listener = listener;
	}

	/** Releases the manager: downloads go on, and no longer reach the listener. */
	public void destroy() {
		listener = null;
	}

	/** Never null: empty when the city list can't be read. */
	public ArrayList<MKOLSearchRecord> getOfflineCityList() {
		ArrayList<MKOLSearchRecord> top = new ArrayList<MKOLSearchRecord>();
		Map<Integer, MKOLSearchRecord> byId = new HashMap<Integer, MKOLSearchRecord>();
		for (String[] row : readCities()) {
			MKOLSearchRecord record = new MKOLSearchRecord();
			record.cityID = Integer.parseInt(row[0]);
			record.cityName = row[2];
			record.size = Integer.parseInt(row[3]);
			byId.put(record.cityID, record);
			MKOLSearchRecord parent = byId.get(Integer.parseInt(row[1]));
			(parent == null ? top : parent.childCities).add(record);
		}
		return top;
	}

	/** Copies of every city downloaded or downloading; empty when there is none. */
	public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
		ArrayList<MKOLUpdateElement> list = new ArrayList<MKOLUpdateElement>();
		for (MKOLUpdateElement element : DOWNLOADS.values()) {
			list.add(copy(element));
		}
		return list;
	}

	public MKOLUpdateElement getUpdateInfo(int cityID) {
		MKOLUpdateElement element = DOWNLOADS.get(cityID);
		return element == null ? null : copy(element);
	}

	/** Newer data for a downloaded city: its element reads update until start downloads it again. */
	public static void publishUpdate(int cityID) {
		MKOLUpdateElement element = DOWNLOADS.get(cityID);
		if (element != null) {
			element.update = true;
		}
	}

	/** Starts a download; false for an unknown city or one held with no update. */
	public boolean start(int cityID) {
		String[] row = findCity(cityID);
		MKOLUpdateElement held = DOWNLOADS.get(cityID);
		if (row == null || held != null && !held.update) {
			return false;
		}
		final MKOLUpdateElement element = new MKOLUpdateElement();
		element.cityID = cityID;
		element.cityName = row[2];
		element.size = Integer.parseInt(row[3]);
		element.status = 1;
		element.geoPt = new LatLng(Double.parseDouble(row[4]), Double.parseDouble(row[5]));
		DOWNLOADS.put(cityID, element);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (DOWNLOADS.get(element.cityID) != element) {
					return; // removed meanwhile
				}
				element.ratio = Math.min(100, element.ratio + STEP);
				if (element.ratio == 100) {
					element.status = 4;
				}
				if (listener != null) {
					listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, element.cityID);
				}
				if (element.status != 4) {
					handler.postDelayed(this, STEP_MILLIS);
				}
			}
		});
		return true;
	}

	public boolean remove(int cityID) {
		return DOWNLOADS.remove(cityID) != null;
	}

	private static MKOLUpdateElement copy(MKOLUpdateElement e) {
		MKOLUpdateElement c = new MKOLUpdateElement();
		c.cityID = e.cityID;
		c.cityName = e.cityName;
		c.size = e.size;
		c.ratio = e.ratio;
		c.status = e.status;
		c.update = e.update;
		c.geoPt = e.geoPt;
		return c;
	}

	private static String[] findCity(int cityID) {
		for (String[] row : readCities()) {
			if (Integer.parseInt(row[0]) == cityID) {
				return row;
			}
		}
		return null;
	}

	private static ArrayList<String[]> readCities() {
		ArrayList<String[]> rows = new ArrayList<String[]>();
		InputStream in = MKOfflineMap.class.getResourceAsStream("cities.csv");
		if (in == null) {
			return rows;
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			for (String line; (line = reader.readLine()) != null;) {
				if (line.length() > 0 && !line.startsWith("#")) {
					rows.add(line.split(","));
				}
			}
			reader.close();
		} catch (IOException e) {
			// a partial list is still a list
		}
		return rows;
	}
}
