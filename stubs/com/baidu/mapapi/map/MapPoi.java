// Stand-in for the Baidu map SDK's MapPoi: a tapped point of interest (the stand-in shows none).
package com.baidu.mapapi.map;

public final class MapPoi {
	private MapPoi() {
	}
}
