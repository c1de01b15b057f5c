/*
 * Restarts the offline download for one local city when its update button is clicked, calling
 * start on the activity's offline manager with the element's city ID; the row label is not changed
 * here.
 */
package com.priterix.qipao.activity.baidu;

import android.view.View;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;

class RetryDownloadClickListener implements View.OnClickListener{

	final OfflineMapListAdapter adapter;
	final MKOLUpdateElement element;
	
	RetryDownloadClickListener(OfflineMapListAdapter adapter, MKOLUpdateElement element){
		this.adapter = adapter;
		this.element = element;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.mOffline.start(element.cityID);
	}

}
