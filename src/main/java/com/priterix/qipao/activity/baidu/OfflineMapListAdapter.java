/*
 * Lists the offline city maps held in the activity's localMapList, one freshly inflated row per
 * element. bindView fills each row with name, size, progress and buttons, expands only the row
 * whose cityID equals activity.showLocalCityId, and wires delete, show-on-map, update and
 * row-click listeners that reach back to the activity through this adapter.
 */
package com.priterix.qipao.activity.baidu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.priterix.qipao.R;
import cn.com.veltatec.android.util.ViewUtil;

public class OfflineMapListAdapter extends BaseAdapter {
	
	final OfflineActivity activity;

	public OfflineMapListAdapter(OfflineActivity activity) {
		this.activity = activity;
	}

	/**
	 * 绑定数据
	 * 
	 * @param view
	 * @param element
	 */
	void bindView(View view, final MKOLUpdateElement element) {
	    Button showOnMap = (Button) view.findViewById(R.id.localmapShow);
	    final Button update = (Button) view.findViewById(R.id.localmapUpdate);
	    String str_btn = activity.getString(R.string.offline_update);
	    update.setText(str_btn);
	    // The update button is enabled exactly when the element's update flag is true.
	    if(element.update){
	    	update.setEnabled(true);
	    }else{
	    	update.setEnabled(false);
	    }
	    Button delete = (Button) view.findViewById(R.id.localmapDelete);
	    
	    TextView textView = (TextView) view.findViewById(R.id.localmapCityName);
	    ViewUtil.setText(textView, element.cityName);
	    textView = (TextView) view.findViewById(R.id.localmapSize);
	    ViewUtil.setText(textView, activity.formatDataSize(element.size));
	    textView = (TextView) view.findViewById(R.id.localmapRatio);
	    int localmapDownload = R.string.download_status_downloading;
	    String download = activity.getString(localmapDownload);
	    // The pattern is the downloading label with %d appended, and the percent sign is joined
	    // after formatting so String.format never parses it; a ratio of 42 gives the label
	    // followed by "42%".
	    String current_ratio = download + "%d";
	    ViewUtil.setText(textView, String.format(current_ratio, element.ratio) + "%");
	    
	    final ImageView arrow = (ImageView) view.findViewById(R.id.localmapArraw);
	    ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.localmapProgessBar);
	    // A maximum of 100 lets the ratio be used directly as the progress value.
	    progressBar.setMax(100);
	    progressBar.setProgress(element.ratio);  
	    final LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.localmapIndicator);
        
        // 根据折叠情况设置属性
        if (element.cityID != activity.showLocalCityId) {
            // Every row except the one chosen through CityItemClickListener is collapsed with the
            // up arrow; the chosen row shows its indicator and the disabled-arrow drawable.
            linearLayout.setVisibility(View.GONE);
            arrow.setBackground(activity.drawableUp);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            arrow.setBackground(activity.drawableDisableArrow);
        }
        
        // 根据下载的进度不同，设置不同的显示效果
	    if (element.ratio == 100) {// 下载完毕
	        element.status = 1;
	        String localmapFinished = activity.getString(R.string.download_status_finished);
	        ViewUtil.setText(textView, localmapFinished);
	        progressBar.setVisibility(View.GONE);
	        arrow.setVisibility(View.VISIBLE);// 箭头
	        showOnMap.setEnabled(true);
	    } else if (element.ratio == 0) {// 等待下载
	    	String localmapWating = activity.getString(R.string.localmap_waiting);
	        ViewUtil.setText(textView, localmapWating);
	    } else {// 正在下载
	        showOnMap.setEnabled(false);
	    }

	    // New listeners are created on each bind, each holding this adapter and the element that
	    // was bound, so a click acts on that element.
	    delete.setOnClickListener(new DeleteConfirmListener(this, element));
	    showOnMap.setOnClickListener(new ShowOnMapClickListener(this, element));
	    update.setOnClickListener(new RetryDownloadClickListener(this, element));
	    view.setOnClickListener(new CityItemClickListener(this, element, linearLayout));
	        
	}

	@Override
	public int getCount() {
		// Count and items are read from activity.localMapList on every call, so the adapter keeps
		// no copy of its own.
		return activity.localMapList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.localMapList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MKOLUpdateElement element = (MKOLUpdateElement) getItem(position);
		// convertView is discarded and a new row is inflated each time, so bindView always starts
		// from the layout's default state.
		convertView = View.inflate(activity, R.layout.offline_localmap_listitem, null);
		bindView(convertView, element);

		return convertView;
	}
	
}
