// Stand-in for the Baidu search SDK's RoutePlanSearch (a map server's route planner): a walking
// search answers, later on the main thread, one route going straight from the start to the end.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.Arrays;
import java.util.Collections;

public class RoutePlanSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	/** false, and no answer, when the start or end has no location. */
	public boolean walkingSearch(WalkingRoutePlanOption option) {
		if (option.from == null || option.from.location == null || option.to == null || option.to.location == null) {
			return false;
		}
		WalkingRouteLine.WalkingStep step = new WalkingRouteLine.WalkingStep(
				Arrays.asList(new LatLng[] { option.from.location, option.to.location }));
		final WalkingRouteResult result = new WalkingRouteResult(
				Collections.singletonList(new WalkingRouteLine(Collections.singletonList(step))));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetWalkingRouteResult(result);
				}
			}
		});
		return true;
	}
}
