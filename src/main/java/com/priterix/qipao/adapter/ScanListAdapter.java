/*
 * Lists scanned devices after passing them through CollectionUtil.removeDuplicateWithOrder, both
 * in the constructor and in setData. Each row shows the device name, its connected or disconnected
 * state in green or gray, and a disconnect button that is visible only for connected entries. On
 * every bind the button gets a new ScanDisconnectListener, which reads the service, activity, list
 * and finishOnClick flag through package-private fields when it is clicked.
 */
package com.priterix.qipao.adapter;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.com.veltatec.android.util.CollectionUtil;

import com.priterix.qipao.CyclingService;
import com.priterix.qipao.R;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.device.dto.ind.ScanInfo;

import java.util.ArrayList;

public class ScanListAdapter extends BaseAdapter {
	final boolean finishOnClick;
	final Activity is;
	public Button button;
	/** 最近点击的行 */
	public int listPos;
	private LayoutInflater inflater = null;
	private final String address;
	ArrayList<ScanInfo> scanList;
	CyclingService s;
	
	public ScanListAdapter(Activity fis, ArrayList<ScanInfo> data,
			CyclingService cs,boolean finish) {
		
	    is = fis;
	    scanList = (ArrayList)CollectionUtil.removeDuplicateWithOrder(data);
	    s=cs;
	    inflater = (LayoutInflater) is.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        address = CyclingUtils.getDeviceAddress(is);
        finishOnClick=finish;   
	}

	@Override
	public int getCount() {
		return scanList.size();
	}

	@Override
	public Object getItem(int position) {
		return scanList.get(position);
	}

	public BluetoothDevice getDevice(int position) {
		return scanList.get(position).getDevice();
	}

	/**
	 * The signal strength the listed device was found with, 0 when it is not listed.
	 */
	public int getRssiForDeviceAddress(String address) {
		// Searches the list in order and returns the RSSI of the first entry whose address
		// matches.
		for (ScanInfo info : scanList) {
			if (info.getAddress().equals(address)) {
				return info.getRssi();
			}
		}
		return 0;
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so ids follow list order and change when setData
		// replaces the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// No holder is kept, so the three child views are looked up again on every bind, including
		// for reused rows.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.scan_item, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.itemText);
		Button button = (Button) convertView.findViewById(R.id.disconect);
		TextView state = (TextView) convertView.findViewById(R.id.state);	
		
        
		ScanInfo dev = scanList.get(position);
		text.setText(dev.getName());
		int greenColor = is.getResources().getColor(R.color.green);
		int grayColor = is.getResources().getColor(R.color.gray);
		if (dev.isState()){
			button.setVisibility(View.VISIBLE);
			state.setText(is.getString(R.string.onConnect));
			state.setTextColor(greenColor);
		}else{
			button.setVisibility(View.GONE);
			state.setText(is.getString(R.string.onDisConnect));
			state.setTextColor(grayColor);
		}
		
		// A new listener is created on each bind so a reused row's button acts on the position it
		// shows now.
		button.setOnClickListener(new ScanDisconnectListener(this, position));
		return convertView;
	}

	public void setData(ArrayList<ScanInfo> scald){
		// Replaces the list without calling notifyDataSetChanged.
		scanList = (ArrayList)CollectionUtil.removeDuplicateWithOrder(scald);
	}

	public void setService(CyclingService ss) {
		// Listeners read adapter.s when clicked, so a service set here is used by buttons that are
		// already bound.
		s=ss;
	}
    
}
