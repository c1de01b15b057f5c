/*
 * Main-thread handler for the user's own road book list; only code 5 ends the spinner and redraws,
 * and RoadBookMineListCallback posts 5 in every outcome.
 */
package com.priterix.qipao.roadbook;

import android.os.Handler;
import android.os.Message;

/**
 * 异步处理
 * 
 * 
 */
class RoadBookMineHandler extends Handler {


	final RoadBookMineActivity activity;
	
	RoadBookMineHandler(RoadBookMineActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 5) {
			activity.mPullRefreshListView.onRefreshComplete();
			activity.adapter.notifyDataSetChanged();
		}

		super.handleMessage(msg);

	}
}
