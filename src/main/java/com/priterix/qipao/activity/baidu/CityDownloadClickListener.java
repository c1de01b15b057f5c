/*
 * Starts an offline map download for one city row when the row is clicked, then relabels that
 * row's status text as downloading; the adapter supplies the activity whose offline manager does
 * the work.
 */
package com.priterix.qipao.activity.baidu;

import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.priterix.qipao.R;
import cn.com.veltatec.android.util.ViewUtil;

class CityDownloadClickListener implements View.OnClickListener{

	final OfflineCityAdapter adapter;
	final TextView textView;
	final MKOLSearchRecord record; 
	
	CityDownloadClickListener(OfflineCityAdapter adapter, TextView textView, MKOLSearchRecord record){
		this.adapter = adapter;
		this.textView = textView;
		this.record = record;
	}
	
	@Override
	public void onClick(View v) {
		// A row whose status text equals this fixed literal is left alone; any other text,
		// including the downloading label set just below, leads to a new start call on each click.
		if(!"(已下载)".equals(textView.getText())){
		    adapter.activity.mOffline.start(record.cityID);
		    String downloading = adapter.activity.getString(R.string.download_status_downloading);
		    ViewUtil.setText(textView, "(" + downloading + ")");
		}
	}

}
