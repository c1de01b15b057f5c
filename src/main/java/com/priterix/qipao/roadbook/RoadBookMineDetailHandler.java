/*
 * Main-thread handler for the mine-detail comment list; only code 5 ends the refresh spinner and
 * redraws the comment adapter, and other codes do nothing.
 */
package com.priterix.qipao.roadbook;

import android.os.Handler;
import android.os.Message;

/**
 * 异步处理
 * 
 * 
 */
class RoadBookMineDetailHandler extends Handler {

	final RoadBookMineDetialActivity activity;

	RoadBookMineDetailHandler(RoadBookMineDetialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 5) {

			activity.appraiseListView.onRefreshComplete();

			activity.appraiseAdapter.notifyDataSetChanged();

		}

		super.handleMessage(msg);

	}
}
