/*
 * Stores a name and a position string of the form longitude,latitude|zoom, and parses that string
 * into a Baidu LatLng and a zoom level on each call.
 */
package com.priterix.qipao.dto.location;

import com.baidu.mapapi.model.LatLng;

public class MapPoint {
	private String name, position;

	public String getG() {
		return position;
	}
	public LatLng getLatLng(){
		String[] pos = position.split(",");
		double lon = Double.parseDouble(pos[0]); 
		String lan_zoom = pos[1];
		int index = lan_zoom.indexOf("|");
		lan_zoom = pos[1].substring(0,index);
		double lan = Double.parseDouble(lan_zoom);
		// Example: 116.4,39.9|15 gives LatLng(39.9, 116.4), and getZoom returns 15.
		LatLng ll = new LatLng(lan, lon);
		return ll;
	}

	public String getN() {
		return name;
	}
	
	public int getZoom(){
		String pos = position.split(",")[1];
		int zoom = Integer.parseInt(pos.substring(pos.indexOf("|")+1));
		return zoom;
	}

	public void setG(String position) {
		this.position = position;
	}
	public void setN(String name) {
		this.name = name;
	}

}
