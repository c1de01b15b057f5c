/*
 * Handles a click on a row's disconnect button. It calls disconect on the adapter's service, then
 * either finishes the adapter's activity or marks the row at its position as disconnected, hides
 * the button and refreshes the list. The one-argument constructor targets row 0.
 */
package com.priterix.qipao.adapter;

import android.view.View;

import com.priterix.qipao.device.dto.ind.ScanInfo;

public class ScanDisconnectListener implements android.view.View.OnClickListener {
	final ScanListAdapter adapter;
	private int position;
	public ScanDisconnectListener(ScanListAdapter sla){
		adapter = sla;
		position = 0;
	}
	public ScanDisconnectListener(ScanListAdapter sla, int pos){
		adapter = sla;
		position = pos;
	}
	@Override
	public void onClick(View view) {
		adapter.s.disconect(false);
		if(adapter.finishOnClick)
		{
			adapter.is.finish();
		}
		else
		{
		    ((ScanInfo)adapter.scanList.get(position)).setState(false);
		    view.setVisibility(View.GONE);
		    adapter.notifyDataSetChanged();
		}
	}

}
