/*
 * Feeds an expandable list of offline map search records: each top-level record is a group, its
 * childCities supply the children, and a separate list of local update elements decides which rows
 * are marked as downloading or finished. A group with no children is drawn and bound like a city
 * row, so clicking it starts a download; a group with children uses a category layout. Every row
 * view is inflated fresh and looked up against the update list current at bind time, so
 * setCityMapLocalMapList only affects rows bound after it is called.
 */
package com.priterix.qipao.activity.baidu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.priterix.qipao.R;
import cn.com.veltatec.android.util.CollectionUtil;
import cn.com.veltatec.android.util.ViewUtil;

import java.util.ArrayList;

public class OfflineCityAdapter extends BaseExpandableListAdapter {
	
	/**
	 * Gives inflation and string lookups their context and gives the click listeners the offline
	 * manager that starts downloads.
	 */
	final OfflineActivity activity;
	
    // 分组
    private final ArrayList<MKOLSearchRecord> groups;
    
    // 子
    private final ArrayList<ArrayList<MKOLSearchRecord>> childCities;
    
    // city下载状态查询
    private ArrayList<MKOLUpdateElement> updateElements;
	
    /**
     * groups is the caller's own list, not a copy; childCities is built in the same order, so
     * index i always holds the children of group i.
     */
    public OfflineCityAdapter(OfflineActivity activity, ArrayList<MKOLSearchRecord> searchRecords, ArrayList<MKOLUpdateElement> localMapList) {
    	this.activity = activity;
        groups = searchRecords;
        childCities = new ArrayList<ArrayList<MKOLSearchRecord>>();
        // getChild and getChildrenCount depend on this index alignment with groups.
        for (MKOLSearchRecord record : searchRecords) {
            childCities.add(record.childCities);
        }
        updateElements = localMapList;
    }
    
    /**
     * 绑定子项数据
     * 
     * @param item
     * @param record
     */
    private void bindCityView(View item, MKOLSearchRecord record) {
        // Binds one city row: name, status label, size text and a click listener that starts the
        // download.
        TextView cityName = (TextView) item.findViewById(R.id.offlineCity);
        ViewUtil.setText(cityName, record.cityName);
        TextView status = (TextView) item.findViewById(R.id.offlineCityStatus);
        ImageView downloadBtn = (ImageView) item.findViewById(R.id.offlineDownload);
        // With an empty update list or no matching cityID, this method sets no status text and
        // leaves the download button as inflated.
        if (!CollectionUtil.isEmpty(updateElements)) {
            OUT: for (MKOLUpdateElement updateElement : updateElements) {
                if (record.cityID == updateElement.cityID) {
                    // Status 4 selects the finished label; any other status on a matching element
                    // counts as downloading, and in both cases the download button is disabled.
                    if (updateElement.status == 4) {
                        ViewUtil.setText(status, "(" + activity.getString(R.string.download_status_finished) + ")");
                        downloadBtn.setEnabled(false);
                    } else {
                        ViewUtil.setText(status, "(" + activity.getString(R.string.download_status_downloading) + ")");
                        downloadBtn.setEnabled(false);
                    }
                    // The labeled break stops at the first element with a matching cityID, so
                    // later duplicates are never consulted.
                    break OUT;
                }
            }
        }
        
        TextView cityInfo = (TextView) item.findViewById(R.id.offlineCityInfo);
        ViewUtil.setText(cityInfo, activity.formatDataSize(record.size));
        
        // The listener gets this row's status TextView so a click can both check and rewrite the
        // label.
        item.setOnClickListener(new CityDownloadClickListener(this, status, record));
    }
    
    /**
     * category分组view
     * 
     * @param item
     * @param rc
     */
    private void bindCityWithChildrenView(View item, MKOLSearchRecord rc) {
        // Binds a group that has children: its name, plus the finished label and a disabled
        // category button when the group's own cityID appears in the update list, whatever that
        // element's status; no click listener is set here.
        TextView cityName = (TextView) item.findViewById(R.id.offlineCity);
        ViewUtil.setText(cityName, rc.cityName);
        TextView status = (TextView) item.findViewById(R.id.offlineCityStatus);
        ImageView downloadBtn = (ImageView) item.findViewById(R.id.offlineCatetoryDownload);
        if (!CollectionUtil.isEmpty(updateElements)) {
            boolean find = false;
            for (MKOLUpdateElement updateElement : updateElements) {
                if (rc.cityID == updateElement.cityID) {
                    find = true;
                    break;
                }
            }
            if (find) {
                ViewUtil.setText(status,"(" + activity.getString(R.string.download_status_finished)+ ")");
                downloadBtn.setEnabled(false);
            }
        }
        
    }
    
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // groupPosition first selects the aligned child list, then childPosition indexes into it.
        return childCities.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // IDs are plain positions, which is why hasStableIds returns false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isExpand, View view, ViewGroup arg4) {
        MKOLSearchRecord record = (MKOLSearchRecord) getChild(groupPosition, childPosition);
        // convertView is ignored and a new row is inflated on every call, so no label or disabled
        // state from an earlier row can carry over.
        view = View.inflate(activity, R.layout.offline_city_item, null);
        bindCityView(view, record);
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childCities.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpand, View view, ViewGroup arg3) {
        MKOLSearchRecord record = (MKOLSearchRecord) getGroup(groupPosition);
        // A record whose childCities is null or empty is treated as a single city; otherwise it is
        // a category header.
        if (CollectionUtil.isEmpty(record.childCities)) {//COLUMN_TYPE_CITY
            view = View.inflate(activity, R.layout.offline_city_item, null);
        
            bindCityView(view, record);
        } else {// COLUMN_TYPE_PROVINCE
            view = View.inflate(activity, R.layout.offline_categroy_item, null);
            
            bindCityWithChildrenView(view, record);
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false here does not block the row's own OnClickListener, so child rows still
        // start downloads through CityDownloadClickListener.
        return false;
    }
    
    /**
     * Replaces the list used for status lookups; rows already on screen keep their labels until
     * the list binds them again.
     */
    public void setCityMapLocalMapList(ArrayList<MKOLUpdateElement> localCityMapList) {
    	this.updateElements = localCityMapList;
    }
    
}
