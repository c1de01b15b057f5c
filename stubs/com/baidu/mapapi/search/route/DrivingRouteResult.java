// Stand-in for the Baidu search SDK's DrivingRouteResult (the app only names the type).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class DrivingRouteResult extends SearchResult {
	private DrivingRouteResult() {
	}
}
