/*
 * Expands one downloaded-city row on click: it records the row's city ID in the activity as the
 * one to show, reveals the row's indicator layout at once, and asks the activity to redraw.
 */
package com.priterix.qipao.activity.baidu;

import android.view.View;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;

class CityItemClickListener implements View.OnClickListener{

	final OfflineMapListAdapter adapter;
	final MKOLUpdateElement element;
	final LinearLayout linearLayout;
	
	CityItemClickListener(OfflineMapListAdapter adapter, MKOLUpdateElement element, LinearLayout linearLayout){
		this.adapter = adapter;
		this.element = element;
		this.linearLayout = linearLayout;
	}
	
	@Override
	public void onClick(View arg0) {
        // OfflineMapListAdapter.bindView keeps only the row whose cityID matches this field
        // expanded when rows are bound again.
        adapter.activity.showLocalCityId = element.cityID;
        linearLayout.setVisibility(View.VISIBLE);
        adapter.activity.updateView();
    }

}
