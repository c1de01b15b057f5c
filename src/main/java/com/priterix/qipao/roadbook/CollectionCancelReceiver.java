/*
 * Removes a row from the collected list when the uncollect broadcast arrives, then redraws the
 * adapter.
 */
package com.priterix.qipao.roadbook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收点击处理
 * 
 * 
 */
class CollectionCancelReceiver extends BroadcastReceiver {

	final RoadBookCollectedActivity activity;

	CollectionCancelReceiver(RoadBookCollectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		if (intent.getAction().equals("broad_collection_cancel_action")) {
			// listIndex defaults to 0 when missing, so a broadcast without it removes the first
			// row.
			int listIndex = intent.getIntExtra("listIndex", 0);
			activity.listdata.remove(listIndex);

			activity.adapter.notifyDataSetChanged();
		}
	}

}
