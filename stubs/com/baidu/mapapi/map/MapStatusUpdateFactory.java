// Stand-in for the Baidu map SDK's MapStatusUpdateFactory: builds the status changes the app asks for.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {
	private MapStatusUpdateFactory() {
	}

	public static MapStatusUpdate newMapStatus(MapStatus status) {
		return new MapStatusUpdate(status.target, status.zoom);
	}

	public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) {
		return new MapStatusUpdate(target, zoom);
	}

	/** Centres on the bounds; the zoom stays (there are no tiles to fit). */
	public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
		LatLng centre = null;
		if (bounds.northeast != null) {
			centre = new LatLng((bounds.northeast.latitude + bounds.southwest.latitude) / 2,
					(bounds.northeast.longitude + bounds.southwest.longitude) / 2);
		}
		return new MapStatusUpdate(centre, Float.NaN);
	}
}
