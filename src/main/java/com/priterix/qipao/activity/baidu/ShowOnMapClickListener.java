/*
 * Opens BaseMapDemo for one downloaded city, passing the element's geoPt coordinates as intent
 * extras.
 */
package com.priterix.qipao.activity.baidu;

import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;

class ShowOnMapClickListener implements View.OnClickListener{

	final OfflineMapListAdapter adapter;
	final MKOLUpdateElement element;

	ShowOnMapClickListener(OfflineMapListAdapter adapter, MKOLUpdateElement element){
		this.adapter = adapter;
		this.element = element;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
        // Longitude goes under "x" and latitude under "y", so the receiving screen has to read
        // them with those keys.
        intent.putExtra("x", element.geoPt.longitude);
        intent.putExtra("y", element.geoPt.latitude);
        intent.setClass(adapter.activity, BaseMapDemo.class);
        adapter.activity.startActivity(intent);
	}

}
